/*
 * Tests WIOFile operations on alice's p1, which OnProject opens before each test and destroys
 * after it. Every test creates files in the same temporary data directory, so each test uses names
 * of its own. Besides the answers of the service, the tests read the effects on disk: the contents
 * under alice/p1, and the metadata in alice/p1.properties, keyed by the file path plus a suffix
 * such as ".description" or ".published". The read helper checks that the returned count matches
 * the bytes actually received.
 */
package zalvoza.server.services.wioservice;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.LocalDate;

import org.junit.jupiter.api.Test;
import org.omg.CORBA.OBJECT_NOT_EXIST;

import zalvoza.server.services.wioservice.idl.BytesHolder;
import zalvoza.server.services.wioservice.idl.SeekType;
import zalvoza.server.services.wioservice.idl.WIODateTimeInfo;
import zalvoza.server.services.wioservice.idl.WIOFile;
import zalvoza.server.services.wioservice.idl.WIOFileMode;
import zalvoza.server.services.wioservice.idl.WIOProject;

/**
 * Testa as operações de um arquivo por um cliente do serviço, sobre o projeto p1 de alice.
 */
class WIOFileTest extends WIOServiceTestSupport.OnProject {

  @Test
  void navigatesTheTree() throws Exception {
    WIOFile directory = this.project.createDirectory("nav");
    this.project.createFile("nav/b", "TEXT", "alice");
    this.project.createFile("nav/a", "TEXT", "alice");
    assertTrue(directory.isDirectory());
    // The entries are listed sorted by name: nav/b was created first, but index 0 is nav/a.
    assertEquals(2, directory.getNumFiles());
    WIOFile first = directory.getFile(0);
    assertEquals("nav/a", first.getPath());
    assertEquals("nav/b", directory.getFile(1).getPath());
    assertFalse(first.isDirectory());
    // A plain file reports zero entries instead of refusing.
    assertEquals(0, first.getNumFiles());
    assertEquals("nav", first.getParent().getPath());
    // The parent of a top-level entry is the root, whose path is the empty string.
    assertEquals("", directory.getParent().getPath());
    assertEquals("p1", first.getProject().getId());
    // With two entries, index 2 is out of range.
    assertRefused("no entry 2", () -> directory.getFile(2));
    assertRefused("root has no parent", () -> this.project.getRootFile().getParent());
  }

  @Test
  void tellsWhatIsKnownOfTheFile() throws Exception {
    // The creator is recorded as given ("bob"), even though alice owns the project.
    WIOFile file = this.project.createFile("known.txt", "TEXT", "bob");
    WIODateTimeInfo created = file.creationTime();
    LocalDate today = LocalDate.now();
    // Only the date is compared, since the time of day moves between the call and now.
    assertArrayEquals(new int[] { today.getYear(), today.getMonthValue(), today.getDayOfMonth() },
        new int[] { created.year, created.month, created.day });
    assertTrue(file.canRead());
    assertTrue(file.canWrite());
    assertFalse(file.isPublished());
    Files.writeString(dataDir.resolve("alice/p1.properties"), "known.txt.published=true\n", StandardOpenOption.APPEND);
    // The key is appended to the file directly, and the same object sees it. So the flag is read
    // from the metadata at call time, not held by the object.
    assertTrue(file.isPublished());
    // docs was made on disk by the setup, with no metadata, yet it reports DIRECTORY and alice as
    // creator.
    WIOFile docs = this.project.getFile("docs");
    assertEquals("DIRECTORY", docs.getFileType());
    assertEquals("alice", docs.whoCreated());
    WIODateTimeInfo modified = docs.lastModificationTime();
    // docs is not touched after the setup, so its two times agree.
    assertEquals(modified.second, docs.creationTime().second);
    assertEquals(modified.minute, docs.creationTime().minute);
    Files.writeString(dataDir.resolve("alice/p1/docs/plain"), "");
    // A plain file without a type entry reports UNKNOWN.
    assertEquals("UNKNOWN", this.project.getFile("docs/plain").getFileType());
    this.project.deleteFile("known.txt");
    // The stale reference still answers after the delete, with false instead of an error.
    assertFalse(file.canRead());
  }

  @Test
  void isUnderConstructionWhileOpenForWriting() throws Exception {
    WIOFile file = this.project.createFile("building.txt", "TEXT", "alice");
    // This is a second object for the same path; the state it changes is seen through the first
    // one.
    WIOFile other = this.project.getFile("building.txt");
    other.open(WIOFileMode.MODE_READ);
    // Opening for reading does not mark the file as under construction; only opening for writing
    // does, and close clears the mark.
    assertFalse(file.isUnderConstruction());
    other.close();
    other.open(WIOFileMode.MODE_WRITE);
    assertTrue(file.isUnderConstruction());
    other.close();
    assertFalse(file.isUnderConstruction());
  }

  @Test
  void keepsTheDescriptionInTheMetadata() throws Exception {
    WIOFile file = this.project.createFile("described.txt", "TEXT", "alice");
    assertEquals("", file.getDescription());
    file.setDescription("first");
    // The texts are joined with no separator; the space comes from the argument.
    file.appendDescription(" second");
    assertEquals("first second", file.getDescription());
    // The description is stored under the path plus ".description" in the project's properties
    // file.
    assertTrue(Files.readString(dataDir.resolve("alice/p1.properties")).contains("described.txt.description=first second"));
  }

  @Test
  void writesInPiecesSeeksReadsBackAndResizes() throws Exception {
    WIOFile file = this.project.createFile("contents.txt", "TEXT", "alice");
    file.open(WIOFileMode.MODE_WRITE);
    assertEquals(WIOFileMode.MODE_WRITE, file.getMode());
    assertEquals(6, file.write(bytes("hello ")));
    assertEquals(5, file.write(bytes("world")));
    assertEquals(11, file.tell());
    // After writing, the position is at the end, 11.
    assertTrue(file.eof());
    file.seek(0, SeekType.SEEK_START);
    // Asking for 100 bytes returns only the 11 that exist.
    assertEquals("hello world", read(file, 100));
    // At the end, a read returns no bytes rather than failing.
    assertEquals("", read(file, 100));
    // From size 11, SEEK_END -5 gives position 6, then SEEK_CURRENT -1 gives 5, so six bytes from
    // there read " world".
    file.seek(-5, SeekType.SEEK_END);
    file.seek(-1, SeekType.SEEK_CURRENT);
    assertFalse(file.eof());
    assertEquals(" world", read(file, 6));
    file.resize(5);
    assertEquals(5, file.size());
    // Shrinking to 5 leaves "hello"; growing to 7 pads it with two zero bytes.
    file.resize(7);
    file.seek(0, SeekType.SEEK_START);
    assertEquals("hello\0\0", read(file, 100));
    file.close();
    file.open(WIOFileMode.MODE_READ);
    assertEquals(WIOFileMode.MODE_READ, file.getMode());
    assertRefused("not open for writing", () -> file.write(bytes("x")));
    assertRefused("already open", () -> file.open(WIOFileMode.MODE_READ));
    // 1025 bytes is one more than 1 KB, the maxReadKb=1 limit.
    assertRefused("over maxReadKb", () -> file.read(1025, new BytesHolder(new byte[0])));
    assertRefused("position before the start", () -> file.seek(-1, SeekType.SEEK_START));
    file.close();
    // After close, the disk holds the padded bytes.
    assertEquals("hello\0\0", Files.readString(dataDir.resolve("alice/p1/contents.txt")));
  }

  @Test
  void refusesFilesNotOpenDirectoriesAndOpeningOverTheLimit() throws Exception {
    WIOFile file = this.project.createFile("closed.txt", "TEXT", "alice");
    // Before open, reading, writing and tell are all refused.
    assertRefused("not open", () -> file.read(1, new BytesHolder(new byte[0])));
    assertRefused("not open", () -> file.write(bytes("x")));
    assertRefused("not open", () -> file.tell());
    assertRefused("cannot open a directory", () -> this.project.getFile("docs").open(WIOFileMode.MODE_READ));
    // Two other objects for the same file fill maxOpenedFiles=2 and stay open; the project's
    // destroy in the teardown closes them.
    this.project.getFile("closed.txt").open(WIOFileMode.MODE_READ);
    this.project.getFile("closed.txt").open(WIOFileMode.MODE_READ);
    assertRefused("limit of 2 open files", () -> file.open(WIOFileMode.MODE_READ));
  }

  @Test
  void refusesChangesWithoutWriteAccess() throws Exception {
    // alice is only a reader of bob's shared project.
    WIOProject shared = fileSystem.openProjectFromOthers("alice", "secret", "bob", "shared");
    WIOFile file = shared.getFile("notes.txt");
    assertFalse(file.canWrite());
    assertRefused("no write access", () -> file.setDescription("x"));
    assertRefused("no write access", () -> file.appendDescription("x"));
    assertRefused("no write access", () -> file.resize(0));
    assertRefused("no write access", () -> file.open(WIOFileMode.MODE_WRITE));
    // Reading is still allowed, and returns the "notes" written by the setup.
    file.open(WIOFileMode.MODE_READ);
    assertEquals("notes", read(file, 100));
    // The teardown destroys only p1, so this project must be destroyed here.
    shared.destroy();
  }

  @Test
  void destroyClosesTheFileAndDeactivatesIt() throws Exception {
    WIOFile file = this.project.createFile("destroyed.txt", "TEXT", "alice");
    file.open(WIOFileMode.MODE_WRITE);
    // destroy closes an open file, and it also deactivates the object. Later calls then fail with
    // the CORBA OBJECT_NOT_EXIST exception instead of WIOServiceException.
    file.destroy();
    assertEquals(0, this.project.getNumOpenedFiles());
    assertThrows(OBJECT_NOT_EXIST.class, () -> file.getPath());
  }

  /**
   * Codifica um texto.
   */
  private static byte[] bytes(String text) {
    // For ASCII text, the number of UTF-8 bytes equals the number of characters, so the byte
    // counts asserted above match the text lengths.
    return text.getBytes(StandardCharsets.UTF_8);
  }

  /**
   * Lê até length bytes do arquivo, como texto.
   */
  private static String read(WIOFile file, int length) throws Exception {
    // The holder is an out parameter: the service replaces the empty array with the bytes it read.
    BytesHolder buffer = new BytesHolder(new byte[0]);
    int count = file.read(length, buffer);
    assertEquals(count, buffer.value.length);
    return new String(buffer.value, StandardCharsets.UTF_8);
  }
}
