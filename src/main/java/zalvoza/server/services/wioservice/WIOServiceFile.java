package zalvoza.server.services.wioservice;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Arrays;

import zalvoza.server.services.wioservice.idl.BytesHolder;
import zalvoza.server.services.wioservice.idl.SeekType;
import zalvoza.server.services.wioservice.idl.WIODateTimeInfo;
import zalvoza.server.services.wioservice.idl.WIOFile;
import zalvoza.server.services.wioservice.idl.WIOFileMode;
import zalvoza.server.services.wioservice.idl.WIOFileOperations;
import zalvoza.server.services.wioservice.idl.WIOFilePOATie;
import zalvoza.server.services.wioservice.idl.WIOProject;
import zalvoza.server.services.wioservice.idl.WIOServiceException;

/**
 * Arquivo, ou diretório, de um projeto aberto do serviço WIO.
 */
public class WIOServiceFile implements WIOFileOperations {

  /** O projeto do arquivo. */
  private final WIOServiceProject project;

  /** O caminho relativo ao projeto. */
  private final String path;

  /** O caminho absoluto. */
  private final Path file;

  /** O tie do arquivo. */
  private final WIOFilePOATie tie;

  /** A referência ao arquivo. */
  private final WIOFile reference;

  /** O conteúdo aberto, ou null se o arquivo está fechado. */
  private RandomAccessFile contents;

  /** O modo em que o arquivo está aberto, ou null. */
  private WIOFileMode mode;

  /**
   * Cria e ativa o arquivo.
   *
   * @param project O projeto.
   * @param path O caminho relativo ao projeto.
   * @param file O caminho absoluto.
   */
  public WIOServiceFile(WIOServiceProject project, String path, Path file) {
    this.project = project;
    this.path = path;
    this.file = file;
    this.tie = new WIOFilePOATie(this);
    this.reference = this.tie._this(project.getFileSystem().getOrb());
  }

  /**
   * Obtém o caminho relativo ao projeto.
   *
   * @return O caminho.
   */
  public String getPath() {
    return this.path;
  }

  /**
   * Diz se é um diretório.
   *
   * @return Verdadeiro se é um diretório.
   */
  public boolean isDirectory() {
    return Files.isDirectory(this.file);
  }

  /**
   * Obtém o número de entradas do diretório.
   *
   * @return O número de entradas, 0 para um arquivo.
   */
  public int getNumFiles() {
    return this.entries().length;
  }

  /**
   * Obtém uma entrada do diretório, em ordem de nome.
   *
   * @param index O índice da entrada.
   * @return A entrada.
   * @throws WIOServiceException Se não há entrada no índice.
   */
  public WIOFile getFile(int index) throws WIOServiceException {
    String[] entries = this.entries();
    if (index < 0 || index >= entries.length) {
      throw new WIOServiceException("no entry " + index + " in " + this.path);
    }
    return this.project.getFile(this.path.isEmpty() ? entries[index] : this.path + "/" + entries[index]);
  }

  /**
   * Obtém o diretório pai.
   *
   * @return O pai.
   * @throws WIOServiceException Se é a raiz.
   */
  public WIOFile getParent() throws WIOServiceException {
    if (this.path.isEmpty()) {
      throw new WIOServiceException("the project's root has no parent");
    }
    int slash = this.path.lastIndexOf('/');
    return this.project.getFile(slash < 0 ? "" : this.path.substring(0, slash));
  }

  /**
   * Obtém o projeto.
   *
   * @return O projeto.
   */
  public WIOProject getProject() {
    return this.project.reference();
  }

  /**
   * Obtém o tipo registrado, senão DIRECTORY para um diretório e UNKNOWN para um arquivo.
   *
   * @return O tipo.
   * @throws WIOServiceException Se os metadados não podem ser lidos.
   */
  public String getFileType() throws WIOServiceException {
    return this.getMetadata("type", this.isDirectory() ? "DIRECTORY" : "UNKNOWN");
  }

  /**
   * Obtém o criador registrado, senão o dono do projeto.
   *
   * @return O criador.
   * @throws WIOServiceException Se os metadados não podem ser lidos.
   */
  public String whoCreated() throws WIOServiceException {
    return this.getMetadata("creator", this.project.getUser());
  }

  /**
   * Obtém a data de criação registrada, senão a da última modificação.
   *
   * @return A data de criação.
   * @throws WIOServiceException Se os metadados não podem ser lidos.
   */
  public WIODateTimeInfo creationTime() throws WIOServiceException {
    String created = this.getMetadata("created", null);
    return created == null ? this.lastModificationTime() : dateTime(Long.parseLong(created));
  }

  /**
   * Obtém a data da última modificação.
   *
   * @return A data.
   */
  public WIODateTimeInfo lastModificationTime() {
    return dateTime(this.file.toFile().lastModified());
  }

  /**
   * Obtém a descrição.
   *
   * @return A descrição, ou "" se não há.
   * @throws WIOServiceException Se os metadados não podem ser lidos.
   */
  public String getDescription() throws WIOServiceException {
    return this.getMetadata("description", "");
  }

  /**
   * Troca a descrição.
   *
   * @param description A descrição.
   * @throws WIOServiceException Sem escrita.
   */
  public void setDescription(String description) throws WIOServiceException {
    this.project.checkWritable();
    this.project.setMetadata(this.path + ".description", description);
  }

  /**
   * Acrescenta um texto ao fim da descrição.
   *
   * @param description O texto.
   * @throws WIOServiceException Sem escrita.
   */
  public void appendDescription(String description) throws WIOServiceException {
    this.setDescription(this.getDescription() + description);
  }

  /**
   * Diz se o arquivo pode ser lido: enquanto existe.
   *
   * @return Verdadeiro se existe.
   */
  public boolean canRead() {
    return Files.exists(this.file);
  }

  /**
   * Diz se o arquivo pode ser alterado.
   *
   * @return Verdadeiro se o projeto tem escrita.
   */
  public boolean canWrite() {
    return this.project.isWritable();
  }

  /**
   * Diz se o arquivo está publicado.
   *
   * @return O valor registrado.
   * @throws WIOServiceException Se os metadados não podem ser lidos.
   */
  public boolean isPublished() throws WIOServiceException {
    return Boolean.parseBoolean(this.getMetadata("published", "false"));
  }

  /**
   * Diz se algum arquivo tem este caminho aberto para escrita.
   *
   * @return Verdadeiro se está em construção.
   */
  public boolean isUnderConstruction() {
    return this.project.getFileSystem().isWriting(this.file);
  }

  /**
   * Abre o arquivo na posição 0.
   *
   * @param mode O modo.
   * @throws WIOServiceException Se é um diretório, se já está aberto, se o limite de arquivos abertos foi atingido
   *         ou, para escrita, sem escrita.
   */
  public void open(WIOFileMode mode) throws WIOServiceException {
    if (this.isDirectory()) {
      throw new WIOServiceException("cannot open a directory: " + this.path);
    }
    if (this.contents != null) {
      throw new WIOServiceException("already open: " + this.path);
    }
    if (this.project.getNumOpenedFiles() >= this.project.getMaxOpenedFiles()) {
      throw new WIOServiceException("limit of " + this.project.getMaxOpenedFiles() + " open files reached");
    }
    if (mode == WIOFileMode.MODE_WRITE) {
      this.project.checkWritable();
    }
    try {
      this.contents = new RandomAccessFile(this.file.toFile(), mode == WIOFileMode.MODE_WRITE ? "rw" : "r");
    } catch (IOException e) {
      throw WIOService.failure(e);
    }
    this.mode = mode;
  }

  /**
   * Obtém o modo em que o arquivo está aberto.
   *
   * @return O modo.
   * @throws WIOServiceException Se o arquivo não está aberto.
   */
  public WIOFileMode getMode() throws WIOServiceException {
    this.opened();
    return this.mode;
  }

  /**
   * Lê a partir da posição.
   *
   * @param length O máximo de bytes.
   * @param buffer Recebe os bytes lidos.
   * @return Quantos bytes foram lidos, 0 no fim.
   * @throws WIOServiceException Se o arquivo não está aberto ou o tamanho passa de maxReadKb.
   */
  public int read(int length, BytesHolder buffer) throws WIOServiceException {
    RandomAccessFile contents = this.opened();
    if (length > this.project.getFileSystem().getMaxReadKb() * 1024) {
      throw new WIOServiceException("read of " + length + " bytes over maxReadKb");
    }
    byte[] bytes = new byte[length];
    try {
      int count = Math.max(contents.read(bytes), 0);
      buffer.value = Arrays.copyOf(bytes, count);
      return count;
    } catch (IOException e) {
      throw WIOService.failure(e);
    }
  }

  /**
   * Escreve na posição.
   *
   * @param contents Os bytes.
   * @return Quantos bytes foram escritos.
   * @throws WIOServiceException Se o arquivo não está aberto para escrita ou o tamanho passa de maxWriteKb.
   */
  public int write(byte[] contents) throws WIOServiceException {
    RandomAccessFile opened = this.opened();
    if (this.mode != WIOFileMode.MODE_WRITE) {
      throw new WIOServiceException("not open for writing: " + this.path);
    }
    if (contents.length > this.project.getFileSystem().getMaxWriteKb() * 1024) {
      throw new WIOServiceException("write of " + contents.length + " bytes over maxWriteKb");
    }
    try {
      opened.write(contents);
      return contents.length;
    } catch (IOException e) {
      throw WIOService.failure(e);
    }
  }

  /**
   * Obtém o tamanho.
   *
   * @return O tamanho em bytes.
   */
  public long size() {
    return this.file.toFile().length();
  }

  /**
   * Corta o arquivo ou o estende com zeros.
   *
   * @param newSize O novo tamanho.
   * @throws WIOServiceException Sem escrita, ou se o arquivo não pode ser alterado.
   */
  public void resize(long newSize) throws WIOServiceException {
    this.project.checkWritable();
    try (RandomAccessFile resized = new RandomAccessFile(this.file.toFile(), "rw")) {
      resized.setLength(newSize);
    } catch (IOException e) {
      throw WIOService.failure(e);
    }
  }

  /**
   * Obtém a posição.
   *
   * @return A posição.
   * @throws WIOServiceException Se o arquivo não está aberto.
   */
  public long tell() throws WIOServiceException {
    try {
      return this.opened().getFilePointer();
    } catch (IOException e) {
      throw WIOService.failure(e);
    }
  }

  /**
   * Muda a posição.
   *
   * @param offset O deslocamento.
   * @param whence A partir do início, da posição ou do fim.
   * @throws WIOServiceException Se o arquivo não está aberto ou a posição fica antes do início.
   */
  public void seek(long offset, SeekType whence) throws WIOServiceException {
    RandomAccessFile contents = this.opened();
    try {
      long base = whence == SeekType.SEEK_CURRENT ? contents.getFilePointer()
          : whence == SeekType.SEEK_END ? contents.length() : 0;
      if (base + offset < 0) {
        throw new WIOServiceException("position before the start: " + (base + offset));
      }
      contents.seek(base + offset);
    } catch (IOException e) {
      throw WIOService.failure(e);
    }
  }

  /**
   * Diz se a posição está no fim.
   *
   * @return Verdadeiro no fim.
   * @throws WIOServiceException Se o arquivo não está aberto.
   */
  public boolean eof() throws WIOServiceException {
    RandomAccessFile contents = this.opened();
    try {
      return contents.getFilePointer() >= contents.length();
    } catch (IOException e) {
      throw WIOService.failure(e);
    }
  }

  /**
   * Fecha o arquivo.
   *
   * @throws WIOServiceException Se o arquivo não pode ser fechado.
   */
  public void close() throws WIOServiceException {
    if (this.contents != null) {
      try {
        this.contents.close();
      } catch (IOException e) {
        throw WIOService.failure(e);
      } finally {
        this.contents = null;
        this.mode = null;
      }
    }
  }

  /**
   * Fecha o arquivo e desativa este objeto.
   *
   * @throws WIOServiceException Se o objeto não pode ser desativado.
   */
  public void destroy() throws WIOServiceException {
    this.close();
    this.project.getFileSystem().deactivate(this.tie);
    this.project.forget(this);
  }

  /**
   * Obtém a referência ao arquivo.
   *
   * @return A referência.
   */
  WIOFile reference() {
    return this.reference;
  }

  /**
   * Diz se o arquivo está aberto.
   *
   * @return Verdadeiro se está aberto.
   */
  boolean isOpen() {
    return this.contents != null;
  }

  /**
   * Diz se este objeto tem o caminho aberto para escrita.
   *
   * @param file O caminho absoluto.
   * @return Verdadeiro se está aberto para escrita.
   */
  boolean isWriting(Path file) {
    return this.mode == WIOFileMode.MODE_WRITE && this.file.equals(file);
  }

  /**
   * Obtém o arquivo aberto.
   */
  private RandomAccessFile opened() throws WIOServiceException {
    if (this.contents == null) {
      throw new WIOServiceException("not open: " + this.path);
    }
    return this.contents;
  }

  /**
   * Lista os nomes das entradas do diretório, em ordem; nenhum para um arquivo.
   */
  private String[] entries() {
    String[] names = this.file.toFile().list();
    if (names == null) {
      return new String[0];
    }
    Arrays.sort(names);
    return names;
  }

  /**
   * Lê um valor dos metadados deste arquivo.
   */
  private String getMetadata(String name, String defaultValue) throws WIOServiceException {
    return this.project.getMetadata(this.path + "." + name, defaultValue);
  }

  /**
   * Converte milissegundos na data e hora do fuso do servidor.
   */
  private static WIODateTimeInfo dateTime(long millis) {
    LocalDateTime time = LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault());
    return new WIODateTimeInfo(time.getYear(), time.getMonthValue(), time.getDayOfMonth(), time.getHour(),
        time.getMinute(), time.getSecond());
  }
}
