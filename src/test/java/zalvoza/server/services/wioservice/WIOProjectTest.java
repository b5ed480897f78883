/*
 * Tests WIOProject operations on alice's p1, opened before each test by OnProject. The tests cover
 * path resolution, with paths leaving the project refused, and directory listings. They check that
 * create, delete, rename, move and copy keep the type and creator entries in alice/p1.properties
 * in step with the files. They also check write access to bob's shared project, metadata written
 * by two threads at the same time, and the closing of open files when a project is destroyed.
 */
package zalvoza.server.services.wioservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.omg.CORBA.OBJECT_NOT_EXIST;

import zalvoza.server.services.wioservice.idl.FileInfo;
import zalvoza.server.services.wioservice.idl.WIOFile;
import zalvoza.server.services.wioservice.idl.WIOFileMode;
import zalvoza.server.services.wioservice.idl.WIOProject;
import zalvoza.server.services.wioservice.idl.WIOServiceException;

/**
 * Testa as operações de um projeto por um cliente do serviço, sobre o projeto p1 de alice.
 */
class WIOProjectTest extends WIOServiceTestSupport.OnProject {

  @Test
  void getsFilesAndTellsWhetherTheyExist() throws Exception {
    // The root's path is the empty string.
    assertEquals("", this.project.getRootFile().getPath());
    // A trailing separator is dropped from the path.
    assertEquals("docs", this.project.getFile("docs/").getPath());
    assertTrue(this.project.fileExists("docs"));
    assertFalse(this.project.fileExists("nothing"));
    // getFile refuses a missing path, while fileExists only answers false.
    assertRefused("no such file: nothing", () -> this.project.getFile("nothing"));
    assertRefused("path out of the project", () -> this.project.getFile("../p2"));
    // ".." is refused even when the path first goes through an existing directory.
    assertRefused("path out of the project", () -> this.project.fileExists("docs/../../p2"));
  }

  @Test
  void describesTheEntriesOfADirectory() throws Exception {
    this.project.createDirectory("info");
    this.project.createDirectory("info/sub");
    this.project.createFile("info/sub/b", "TEXT", "alice");
    this.project.createFile("info/a", "TEXT", "alice");
    // Without recursion only direct entries are listed. With it, info/sub/b follows right after
    // info/sub, and the whole list stays sorted by path.
    assertEquals("[info/a false, info/sub true]", describe(this.project.getFilesInfo("info", false)));
    assertEquals("[info/a false, info/sub true, info/sub/b false]", describe(this.project.getFilesInfo("info", true)));
  }

  @Test
  void createsFilesAndDirectoriesRecordingTheirTypeAndCreator() throws Exception {
    WIOFile file = this.project.createFile("new.txt", "TEXT", "bob");
    assertEquals("TEXT", file.getFileType());
    assertEquals("bob", file.whoCreated());
    assertEquals(0, file.size());
    WIOFile directory = this.project.createDirectory("docs/new");
    assertTrue(directory.isDirectory());
    assertEquals("DIRECTORY", directory.getFileType());
    // createDirectory takes no creator and records the project's user, alice here.
    assertEquals("alice", directory.whoCreated());
    assertRefused("already exists: new.txt", () -> this.project.createFile("new.txt", "TEXT", "bob"));
    // The parent must already exist; missing directories are not created on the way.
    assertRefused("no such directory: missing", () -> this.project.createDirectory("missing/dir"));
    assertRefused("path out of the project", () -> this.project.createFile("../p2/x", "TEXT", "bob"));
  }

  @Test
  void keepsTheMetadataOfFilesCreatedAtTheSameTime() throws Exception {
    // A second project object on the same p1 uses one more of the three project slots.
    WIOProject other = fileSystem.openProject("alice", "secret", "p1");
    // Two threads each create 40 files at once, writing to the same p1.properties. If one write
    // overwrote the other, some type entries would be lost.
    Thread thread = new Thread(() -> create(other, "a"));
    thread.start();
    create(this.project, "b");
    thread.join();
    // The other project is destroyed before checking, so its slot is free for later tests.
    other.destroy();
    for (int i = 0; i < 40; i++) {
      // The message names the file that failed.
      assertEquals("TEXT", this.project.getFile("a" + i).getFileType(), "a" + i);
      assertEquals("TEXT", this.project.getFile("b" + i).getFileType(), "b" + i);
    }
  }

  @Test
  void deletesFilesAndDirectoriesWithTheirMetadata() throws Exception {
    this.project.createDirectory("gone");
    this.project.createFile("gone/f", "TEXT", "bob");
    this.project.createFile("gone.txt", "TEXT", "bob");
    // Deleting a directory also removes its contents and their metadata entries.
    this.project.deleteFile("gone");
    assertFalse(this.project.fileExists("gone"));
    String metadata = Files.readString(dataDir.resolve("alice/p1.properties"));
    assertFalse(metadata.contains("gone.type"), metadata);
    assertFalse(metadata.contains("gone/f.type"), metadata);
    // gone.txt begins with the same text as gone, yet its entry stays. So deletion matches whole
    // path segments, not a text prefix.
    assertTrue(metadata.contains("gone.txt.type"), metadata);
    assertRefused("no such file: gone", () -> this.project.deleteFile("gone"));
    // The root, path "", cannot be deleted.
    assertRefused("root cannot be deleted", () -> this.project.deleteFile(""));
  }

  @Test
  void renamesAFileWithItsMetadata() throws Exception {
    this.project.createFile("r.txt", "RENAMED", "bob");
    this.project.createFile("other.txt", "TEXT", "bob");
    // The new name stays in the same directory, and the type entry follows the file.
    this.project.renameFile("r.txt", "s.txt");
    assertFalse(this.project.fileExists("r.txt"));
    assertEquals("RENAMED", this.project.getFile("s.txt").getFileType());
    // A name containing the separator is refused.
    assertRefused("invalid name", () -> this.project.renameFile("s.txt", "docs/s.txt"));
    assertRefused("already exists: other.txt", () -> this.project.renameFile("s.txt", "other.txt"));
  }

  @Test
  void movesAndCopiesFilesWithTheirMetadata() throws Exception {
    this.project.createDirectory("src");
    this.project.createFile("src/m.txt", "MOVED", "bob");
    this.project.createDirectory("dst");
    // The second argument is the destination directory, and the file keeps its name.
    this.project.moveFile("src/m.txt", "dst");
    assertFalse(this.project.fileExists("src/m.txt"));
    assertEquals("MOVED", this.project.getFile("dst/m.txt").getFileType());
    // Copying a directory copies its contents and their metadata into src/dst, and the original
    // stays.
    this.project.copyFile("dst", "src");
    assertTrue(this.project.fileExists("dst/m.txt"));
    assertEquals("MOVED", this.project.getFile("src/dst/m.txt").getFileType());
    assertRefused("already exists: src/dst", () -> this.project.copyFile("dst", "src"));
    // The destination must be a directory, not a file.
    assertRefused("not a directory", () -> this.project.moveFile("dst", "src/dst/m.txt"));
    assertRefused("no such file: nothing", () -> this.project.moveFile("nothing", "src"));
  }

  @Test
  void refusesChangesWithoutWriteAccess() throws Exception {
    WIOProject shared = fileSystem.openProjectFromOthers("alice", "secret", "bob", "shared");
    assertRefused("no write access", () -> shared.createFile("x", "TEXT", "alice"));
    assertRefused("no write access", () -> shared.createDirectory("x"));
    assertRefused("no write access", () -> shared.deleteFile("notes.txt"));
    assertRefused("no write access", () -> shared.renameFile("notes.txt", "x"));
    // "" is the root as the destination directory.
    assertRefused("no write access", () -> shared.moveFile("notes.txt", ""));
    assertRefused("no write access", () -> shared.copyFile("notes.txt", ""));
    shared.destroy();
    // carol is listed under writers of bob's shared, so she may create files.
    WIOProject writable = fileSystem.openProjectFromOthers("carol", "pw3", "bob", "shared");
    assertEquals("carol", writable.createFile("by-carol", "TEXT", "carol").whoCreated());
    writable.destroy();
  }

  @Test
  void countsOpenFilesAndClosesThemOnDestroy() throws Exception {
    // Matches maxOpenedFiles=2 in wio.properties.
    assertEquals(2, this.project.getMaxOpenedFiles());
    WIOFile file = this.project.createFile("open.txt", "TEXT", "alice");
    file.open(WIOFileMode.MODE_WRITE);
    assertEquals(1, this.project.getNumOpenedFiles());
    // Destroying the project closes its open files and deactivates their objects.
    this.project.destroy();
    assertThrows(OBJECT_NOT_EXIST.class, () -> file.getPath());
    // The teardown destroys this.project, so it must now refer to the newly opened project.
    this.project = fileSystem.openProject("alice", "secret", "p1");
    // The write-open did not leave the file under construction after the close done by destroy.
    assertFalse(this.project.getFile("open.txt").isUnderConstruction());
    assertEquals(0, this.project.getNumOpenedFiles());
  }

  /**
   * Cria 40 arquivos com o prefixo dado.
   */
  private static void create(WIOProject project, String prefix) {
    // createFile throws a checked exception that the thread's lambda cannot throw. An error in
    // that thread ends only the thread; the test then fails when getFile refuses the missing file.
    try {
      for (int i = 0; i < 40; i++) {
        project.createFile(prefix + i, "TEXT", "alice");
      }
    } catch (WIOServiceException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Descreve as entradas como "caminho diretório".
   */
  private static String describe(FileInfo[] infos) {
    // Gives text such as "[info/a false, info/sub true]", one "path isDirectory" per entry.
    return Arrays.toString(Arrays.stream(infos).map(info -> info.path + " " + info.isDirectory).toArray());
  }
}
