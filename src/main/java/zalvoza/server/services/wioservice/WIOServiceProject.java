package zalvoza.server.services.wioservice;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import zalvoza.server.services.wioservice.idl.FileInfo;
import zalvoza.server.services.wioservice.idl.WIOFile;
import zalvoza.server.services.wioservice.idl.WIOProject;
import zalvoza.server.services.wioservice.idl.WIOProjectOperations;
import zalvoza.server.services.wioservice.idl.WIOProjectPOATie;
import zalvoza.server.services.wioservice.idl.WIOServiceException;

/**
 * Projeto aberto do serviço WIO: os arquivos de um diretório de projeto e seus metadados.
 */
public class WIOServiceProject implements WIOProjectOperations {

  /** O sistema de arquivos que abriu o projeto. */
  private final WIOServiceFileSystem fileSystem;

  /** O dono do projeto. */
  private final String ownerId;

  /** O id do projeto. */
  private final String projectId;

  /** O usuário que abriu o projeto. */
  private final String userId;

  /** Se o usuário que abriu o projeto pode alterá-lo. */
  private final boolean writable;

  /** O diretório do projeto. */
  private final Path directory;

  /** O arquivo de metadados do projeto. */
  private final File metadataFile;

  /** Os arquivos do projeto ativados e ainda não destruídos. */
  private final List<WIOServiceFile> files = new CopyOnWriteArrayList<WIOServiceFile>();

  /** O tie do projeto. */
  private final WIOProjectPOATie tie;

  /** A referência ao projeto. */
  private final WIOProject reference;

  /**
   * Abre e ativa um projeto.
   *
   * @param fileSystem O sistema de arquivos.
   * @param ownerDir O diretório do dono do projeto.
   * @param projectId O id do projeto.
   * @param userId O usuário que abre o projeto.
   * @param writable Se o usuário pode alterar o projeto.
   */
  public WIOServiceProject(WIOServiceFileSystem fileSystem, File ownerDir, String projectId, String userId,
      boolean writable) {
    this.fileSystem = fileSystem;
    this.ownerId = ownerDir.getName();
    this.projectId = projectId;
    this.userId = userId;
    this.writable = writable;
    // Normalized and absolute, so resolve() can test containment with startsWith() and relative()
    // gives the same strings for every path.
    this.directory = ownerDir.toPath().resolve(projectId).toAbsolutePath().normalize();
    this.metadataFile = metadataFile(ownerDir, projectId);
    this.tie = new WIOProjectPOATie(this);
    this.reference = this.tie._this(fileSystem.getOrb());
  }

  /**
   * Obtém o id do projeto.
   *
   * @return O id.
   */
  public String getId() {
    return this.projectId;
  }

  /**
   * Obtém o dono do projeto.
   *
   * @return O dono.
   */
  public String getUser() {
    return this.ownerId;
  }

  /**
   * Obtém a raiz do projeto.
   *
   * @return O arquivo da raiz.
   * @throws WIOServiceException Se a raiz não existe.
   */
  public WIOFile getRootFile() throws WIOServiceException {
    // An empty path resolves to the project directory itself, whose relative path is "".
    return this.getFile("");
  }

  /**
   * Obtém um arquivo do projeto.
   *
   * @param path O caminho.
   * @return O arquivo.
   * @throws WIOServiceException Se o caminho não existe ou sai do projeto.
   */
  public WIOFile getFile(String path) throws WIOServiceException {
    return this.activate(this.existing(path));
  }

  /**
   * Diz se um caminho existe no projeto.
   *
   * @param path O caminho.
   * @return Verdadeiro se existe.
   * @throws WIOServiceException Se o caminho sai do projeto.
   */
  public boolean fileExists(String path) throws WIOServiceException {
    // A path that leaves the project still throws here instead of returning false.
    return Files.exists(this.resolve(path));
  }

  /**
   * Descreve as entradas de um diretório, em ordem de caminho.
   *
   * @param path O diretório.
   * @param recursive Se descreve também tudo abaixo das entradas.
   * @return As descrições.
   * @throws WIOServiceException Se o caminho não existe ou sai do projeto.
   */
  public FileInfo[] getFilesInfo(String path, boolean recursive) throws WIOServiceException {
    Path dir = this.existing(path);
    // Files.walk yields the directory itself at depth 0. Depth 1 adds only its direct entries.
    try (Stream<Path> entries = Files.walk(dir, recursive ? Integer.MAX_VALUE : 1)) {
      return entries.filter(entry -> !entry.equals(dir))
          .map(entry -> new FileInfo(this.relative(entry), Files.isDirectory(entry), entry.toFile().length()))
          .sorted(Comparator.comparing(info -> info.path)).toArray(FileInfo[]::new);
    } catch (IOException e) {
      throw WIOService.failure(e);
    }
  }

  /**
   * Cria um arquivo vazio, registrando seu tipo, criador e data de criação.
   *
   * @param path O caminho.
   * @param type O tipo.
   * @param userId O criador.
   * @return O arquivo criado.
   * @throws WIOServiceException Sem escrita, se o pai não existe ou se o caminho já existe.
   */
  public WIOFile createFile(String path, String type, String userId) throws WIOServiceException {
    return this.create(path, type, userId, false);
  }

  /**
   * Cria um diretório, de tipo DIRECTORY e criado pelo usuário que abriu o projeto.
   *
   * @param path O caminho.
   * @return O diretório criado.
   * @throws WIOServiceException Sem escrita, se o pai não existe ou se o caminho já existe.
   */
  public WIOFile createDirectory(String path) throws WIOServiceException {
    return this.create(path, "DIRECTORY", this.userId, true);
  }

  /**
   * Apaga um arquivo ou um diretório com tudo o que tem.
   *
   * @param path O caminho.
   * @throws WIOServiceException Sem escrita, se o caminho não existe ou é a raiz.
   */
  public void deleteFile(String path) throws WIOServiceException {
    this.checkWritable();
    Path file = this.existing(path);
    // Deleting the root would remove the whole project directory.
    if (file.equals(this.directory)) {
      throw new WIOServiceException("the project's root cannot be deleted");
    }
    try (Stream<Path> all = Files.walk(file)) {
      // Reverse path order visits children before their parent, e.g. "gone/f" before "gone".
      // Files.delete fails on a directory that is not empty.
      for (Path entry : all.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
        Files.delete(entry);
      }
    } catch (IOException e) {
      throw WIOService.failure(e);
    }
    // Metadata goes only after every entry is deleted. A failed delete throws first and keeps the
    // metadata.
    this.transferMetadata(this.relative(file), null, false);
  }

  /**
   * Renomeia um arquivo dentro do seu diretório.
   *
   * @param path O caminho.
   * @param newName O novo nome.
   * @throws WIOServiceException Sem escrita, se o nome tem "/", o caminho não existe ou o novo já existe.
   */
  public void renameFile(String path, String newName) throws WIOServiceException {
    this.checkWritable();
    // A name with "/" would move the file into another directory instead of renaming it.
    if (newName.contains("/")) {
      throw new WIOServiceException("invalid name: " + newName);
    }
    Path file = this.existing(path);
    // Going through relative() and resolve() normalizes the new path and refuses one that leaves
    // the project, such as a newName of "..".
    this.transfer(file, this.resolve(this.relative(file.resolveSibling(newName))), false);
  }

  /**
   * Move um arquivo para um diretório, mantendo o nome.
   *
   * @param fromPath O arquivo.
   * @param toPath O diretório de destino.
   * @throws WIOServiceException Sem escrita, se um caminho não existe ou o destino já existe.
   */
  public void moveFile(String fromPath, String toPath) throws WIOServiceException {
    this.checkWritable();
    this.transferInto(fromPath, toPath, false);
  }

  /**
   * Copia um arquivo, ou um diretório com tudo o que tem, para um diretório.
   *
   * @param fromPath O arquivo.
   * @param toPath O diretório de destino.
   * @throws WIOServiceException Sem escrita, se um caminho não existe ou o destino já existe.
   */
  public void copyFile(String fromPath, String toPath) throws WIOServiceException {
    this.checkWritable();
    this.transferInto(fromPath, toPath, true);
  }

  /**
   * Obtém o máximo de arquivos abertos no projeto.
   *
   * @return A configuração maxOpenedFiles.
   */
  public int getMaxOpenedFiles() {
    return this.fileSystem.getMaxOpenedFiles();
  }

  /**
   * Obtém o número de arquivos abertos no projeto.
   *
   * @return O número de arquivos abertos.
   */
  public int getNumOpenedFiles() {
    // Activated objects that are closed stay in the list, so only the open ones are counted.
    return (int) this.files.stream().filter(WIOServiceFile::isOpen).count();
  }

  /**
   * Fecha o projeto: fecha e desativa seus arquivos e desativa o projeto.
   *
   * @throws WIOServiceException Se um objeto não pode ser desativado.
   */
  public void destroy() throws WIOServiceException {
    // The copy-on-write list iterates over a snapshot, so removals made while files are destroyed
    // do not disturb the loop.
    for (WIOServiceFile file : this.files) {
      file.destroy();
    }
    this.fileSystem.deactivate(this.tie);
    this.fileSystem.closed(this);
  }

  /**
   * Lê os metadados de um projeto.
   *
   * @param ownerDir O diretório do dono.
   * @param projectId O projeto.
   * @return Os metadados.
   * @throws WIOServiceException Se o arquivo não pode ser lido.
   */
  static synchronized Properties loadMetadata(File ownerDir, String projectId) throws WIOServiceException {
    // A static synchronized method locks WIOServiceProject.class, the same monitor that
    // getMetadata and changeMetadata use.
    return WIOService.loadProperties(metadataFile(ownerDir, projectId));
  }

  /**
   * Obtém a referência ao projeto.
   *
   * @return A referência.
   */
  WIOProject reference() {
    return this.reference;
  }

  /**
   * Obtém o sistema de arquivos.
   *
   * @return O sistema de arquivos.
   */
  WIOServiceFileSystem getFileSystem() {
    return this.fileSystem;
  }

  /**
   * Diz se o usuário que abriu o projeto pode alterá-lo.
   *
   * @return Verdadeiro se pode.
   */
  boolean isWritable() {
    return this.writable;
  }

  /**
   * Recusa uma alteração sem escrita.
   *
   * @throws WIOServiceException Se o projeto não pode ser alterado.
   */
  void checkWritable() throws WIOServiceException {
    if (!this.writable) {
      throw new WIOServiceException("no write access to project " + this.ownerId + "/" + this.projectId);
    }
  }

  /**
   * Diz se algum arquivo deste projeto tem o caminho aberto para escrita.
   *
   * @param file O caminho absoluto.
   * @return Verdadeiro se está aberto para escrita.
   */
  boolean isWriting(Path file) {
    return this.files.stream().anyMatch(object -> object.isWriting(file));
  }

  /**
   * Retira um arquivo destruído do projeto.
   *
   * @param file O arquivo.
   */
  void forget(WIOServiceFile file) {
    this.files.remove(file);
  }

  /**
   * Lê um valor dos metadados.
   *
   * @param key A chave.
   * @param defaultValue O valor quando não há.
   * @return O valor.
   * @throws WIOServiceException Se os metadados não podem ser lidos.
   */
  String getMetadata(String key, String defaultValue) throws WIOServiceException {
    // Every project shares this class lock. Because changeMetadata truncates the file before
    // rewriting it, an unlocked read could see it empty or partly written.
    synchronized (WIOServiceProject.class) {
      return WIOService.loadProperties(this.metadataFile).getProperty(key, defaultValue);
    }
  }

  /**
   * Grava um valor nos metadados.
   *
   * @param key A chave.
   * @param value O valor.
   * @throws WIOServiceException Se os metadados não podem ser gravados.
   */
  void setMetadata(String key, String value) throws WIOServiceException {
    this.changeMetadata(metadata -> metadata.setProperty(key, value));
  }

  /**
   * Ativa um objeto para um arquivo do projeto.
   */
  private WIOFile activate(Path file) {
    // Each call makes a new object, even for a path that already has one. The list keeps it until
    // forget().
    WIOServiceFile object = new WIOServiceFile(this, this.relative(file), file);
    this.files.add(object);
    return object.reference();
  }

  /**
   * Cria um arquivo ou diretório e registra seus metadados.
   */
  private WIOFile create(String path, String type, String creator, boolean directory) throws WIOServiceException {
    this.checkWritable();
    Path file = this.resolve(path);
    // Parents are never created. The parent must already be a directory inside the project.
    if (!Files.isDirectory(file.getParent())) {
      throw new WIOServiceException("no such directory: " + this.relative(file.getParent()));
    }
    if (Files.exists(file)) {
      throw new WIOServiceException("already exists: " + path);
    }
    try {
      if (directory) {
        Files.createDirectory(file);
      } else {
        Files.createFile(file);
      }
    } catch (IOException e) {
      throw WIOService.failure(e);
    }
    // Metadata keys are "<relative path>.<attribute>", e.g. "docs/new.type", "docs/new.creator"
    // and "docs/new.created" (milliseconds since the epoch).
    String key = this.relative(file);
    this.changeMetadata(metadata -> {
      metadata.setProperty(key + ".type", type);
      metadata.setProperty(key + ".creator", creator);
      metadata.setProperty(key + ".created", String.valueOf(System.currentTimeMillis()));
    });
    return this.activate(file);
  }

  /**
   * Move ou copia um arquivo para dentro de um diretório.
   */
  private void transferInto(String fromPath, String toPath, boolean copy) throws WIOServiceException {
    Path from = this.existing(fromPath);
    Path to = this.existing(toPath);
    if (!Files.isDirectory(to)) {
      throw new WIOServiceException("not a directory: " + toPath);
    }
    // The target keeps the source's name: moving "src/m.txt" into "dst" gives "dst/m.txt".
    this.transfer(from, to.resolve(from.getFileName()), copy);
  }

  /**
   * Move ou copia um arquivo, com tudo o que tem, para um caminho novo, levando seus metadados.
   */
  private void transfer(Path from, Path to, boolean copy) throws WIOServiceException {
    if (Files.exists(to)) {
      throw new WIOServiceException("already exists: " + this.relative(to));
    }
    try {
      if (copy) {
        // Files.walk visits a directory before its entries. Files.copy of a directory creates only
        // an empty directory, so each directory exists before its entries are copied into it.
        try (Stream<Path> all = Files.walk(from)) {
          for (Path entry : all.collect(Collectors.toList())) {
            // For the source itself, relativize gives an empty path and the entry is copied to
            // "to".
            Files.copy(entry, to.resolve(from.relativize(entry)));
          }
        }
      } else {
        Files.move(from, to);
      }
    } catch (IOException e) {
      throw WIOService.failure(e);
    }
    this.transferMetadata(this.relative(from), this.relative(to), copy);
  }

  /**
   * Leva os metadados de um caminho e de tudo abaixo dele para outro caminho (ou os apaga, sem destino).
   */
  private void transferMetadata(String from, String to, boolean copy) throws WIOServiceException {
    this.changeMetadata(metadata -> {
      // stringPropertyNames() returns a set apart from the Properties, so keys can be added and
      // removed inside this loop.
      for (String key : metadata.stringPropertyNames()) {
        // The key is split at its last dot, so file names may contain dots: "gone.txt.type" has
        // the path "gone.txt".
        int dot = key.lastIndexOf('.');
        String path = dot < 0 ? null : key.substring(0, dot);
        // Matching the exact path or "from/" keeps "gone" from taking the keys of "gone.txt".
        if (path != null && (path.equals(from) || path.startsWith(from + "/"))) {
          if (to != null) {
            // The prefix is replaced: with from "dst" and to "src/dst", "dst/m.txt.type" becomes
            // "src/dst/m.txt.type".
            metadata.setProperty(to + key.substring(from.length()), metadata.getProperty(key));
          }
          // When to is null and copy is false, this only removes the keys, which is how a delete
          // drops the metadata.
          if (!copy) {
            metadata.remove(key);
          }
        }
      }
    });
  }

  /**
   * Altera os metadados: os lê, aplica a alteração e os grava, sob a mesma trava que as leituras.
   */
  private void changeMetadata(Consumer<Properties> change) throws WIOServiceException {
    // Read, change and write happen under one lock shared by all projects. Otherwise two objects
    // on the same project could each rewrite the file and lose the other's keys.
    synchronized (WIOServiceProject.class) {
      Properties metadata = WIOService.loadProperties(this.metadataFile);
      change.accept(metadata);
      // FileOutputStream truncates the file, and store() writes the whole set again.
      try (OutputStream output = new FileOutputStream(this.metadataFile)) {
        metadata.store(output, null);
      } catch (IOException e) {
        throw WIOService.failure(e);
      }
    }
  }

  /**
   * Resolve um caminho do projeto, recusando um que sai dele.
   */
  private Path resolve(String path) throws WIOServiceException {
    // normalize() removes ".." and a trailing "/". An absolute argument replaces the base and is
    // then refused unless it lies inside.
    Path file = this.directory.resolve(path).normalize();
    // Path.startsWith compares whole name elements, so a sibling such as "p1x" does not count as
    // inside "p1".
    if (!file.startsWith(this.directory)) {
      throw new WIOServiceException("path out of the project: " + path);
    }
    return file;
  }

  /**
   * Resolve um caminho do projeto que existe.
   */
  private Path existing(String path) throws WIOServiceException {
    Path file = this.resolve(path);
    if (!Files.exists(file)) {
      throw new WIOServiceException("no such file: " + path);
    }
    return file;
  }

  /**
   * Obtém o caminho relativo ao projeto, separado por "/".
   */
  private String relative(Path file) {
    // The separator is converted so client paths and metadata keys use "/" on every platform.
    return this.directory.relativize(file).toString().replace(File.separatorChar, '/');
  }

  /**
   * Obtém o arquivo de metadados de um projeto.
   */
  private static File metadataFile(File ownerDir, String projectId) {
    // The metadata file sits beside the project directory, e.g. "alice/p1.properties" for project
    // p1.
    return new File(ownerDir, projectId + ".properties");
  }
}
