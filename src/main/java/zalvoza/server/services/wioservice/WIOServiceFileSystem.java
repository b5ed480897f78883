package zalvoza.server.services.wioservice;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.StringJoiner;
import java.util.concurrent.CopyOnWriteArrayList;

import org.omg.CORBA.ORB;
import org.omg.CORBA.UserException;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

import zalvoza.server.services.wioservice.idl.AlgorithmInfo;
import zalvoza.server.services.wioservice.idl.AlgorithmParameter;
import zalvoza.server.services.wioservice.idl.UserProject;
import zalvoza.server.services.wioservice.idl.WIOFileSystemOperations;
import zalvoza.server.services.wioservice.idl.WIOProject;
import zalvoza.server.services.wioservice.idl.WIOServiceException;

/**
 * Sistema de arquivos do serviço WIO: autentica os usuários e abre os seus projetos e os compartilhados com eles.
 */
public class WIOServiceFileSystem implements WIOFileSystemOperations {

  /** A versão do servidor. */
  private static final String VERSION = "1.0.0";

  /** O diretório de dados. */
  private final File dataDir;

  /** As configurações (wio.properties). */
  private final Properties settings;

  /** O ORB. */
  private final ORB orb;

  /** O RootPOA, onde os objetos do serviço são ativados. */
  private final POA poa;

  /** Os projetos abertos e ainda não destruídos. */
  private final List<WIOServiceProject> openedProjects = new CopyOnWriteArrayList<WIOServiceProject>();

  /**
   * Cria o sistema de arquivos.
   *
   * @param dataDir O diretório de dados.
   * @param settings As configurações.
   * @param orb O ORB.
   * @param poa O RootPOA.
   */
  public WIOServiceFileSystem(File dataDir, Properties settings, ORB orb, POA poa) {
    this.dataDir = dataDir;
    this.settings = settings;
    this.orb = orb;
    this.poa = poa;
  }

  /**
   * Obtém a versão do servidor.
   *
   * @return A versão.
   */
  public String getServerVersion() {
    return VERSION;
  }

  /**
   * Obtém o separador dos caminhos.
   *
   * @return "/".
   */
  public String getSeparatorChar() {
    return "/";
  }

  /**
   * Obtém o máximo de KB de uma leitura.
   *
   * @return A configuração maxReadKb.
   */
  public int getMaxReadKb() {
    return this.setting("maxReadKb", 1024);
  }

  /**
   * Obtém o máximo de KB de uma escrita.
   *
   * @return A configuração maxWriteKb.
   */
  public int getMaxWriteKb() {
    return this.setting("maxWriteKb", 1024);
  }

  /**
   * Obtém o máximo de projetos abertos ao mesmo tempo.
   *
   * @return A configuração maxOpenedProjects.
   */
  public int getMaxOpenedProjects() {
    return this.setting("maxOpenedProjects", 16);
  }

  /**
   * Obtém o máximo de arquivos abertos ao mesmo tempo em um projeto.
   *
   * @return A configuração maxOpenedFiles.
   */
  int getMaxOpenedFiles() {
    return this.setting("maxOpenedFiles", 16);
  }

  /**
   * Obtém o número de projetos abertos e ainda não destruídos.
   *
   * @return O número de projetos abertos.
   */
  public int getNumOpenedProjects() {
    return this.openedProjects.size();
  }

  /**
   * Verifica a senha de um usuário em users.properties.
   *
   * @param userId O usuário.
   * @param passwd A senha.
   * @return Verdadeiro se a senha é a do usuário.
   */
  public boolean checkPassword(String userId, String passwd) {
    try {
      String password = WIOService.loadProperties(new File(this.dataDir, "users.properties")).getProperty(userId);
      return password != null && password.equals(passwd);
    } catch (WIOServiceException e) {
      return false;
    }
  }

  /**
   * Obtém os projetos do usuário, em ordem.
   *
   * @param userId O usuário.
   * @param passwd A senha.
   * @return Os ids dos projetos.
   * @throws WIOServiceException Se a senha está errada.
   */
  public String[] getProjects(String userId, String passwd) throws WIOServiceException {
    this.login(userId, passwd);
    return directories(new File(this.dataDir, userId));
  }

  /**
   * Abre um projeto do usuário, com escrita.
   *
   * @param userId O usuário.
   * @param passwd A senha.
   * @param projectId O projeto.
   * @return O projeto aberto.
   * @throws WIOServiceException Se a senha está errada, o projeto não existe ou o limite de projetos foi atingido.
   */
  public WIOProject openProject(String userId, String passwd, String projectId) throws WIOServiceException {
    this.login(userId, passwd);
    if (!this.hasProject(userId, projectId)) {
      throw new WIOServiceException("unknown project of " + userId + ": " + projectId);
    }
    return this.open(userId, projectId, userId, true);
  }

  /**
   * Obtém os projetos de outros usuários cujos readers ou writers nomeiam o usuário.
   *
   * @param userId O usuário.
   * @param passwd A senha.
   * @return Os projetos compartilhados com o usuário.
   * @throws WIOServiceException Se a senha está errada.
   */
  public UserProject[] getProjectsFromOthers(String userId, String passwd) throws WIOServiceException {
    this.login(userId, passwd);
    List<UserProject> shared = new ArrayList<UserProject>();
    for (String ownerId : directories(this.dataDir)) {
      File ownerDir = new File(this.dataDir, ownerId);
      for (String projectId : directories(ownerDir)) {
        if (!ownerId.equals(userId) && isSharedWith(WIOServiceProject.loadMetadata(ownerDir, projectId), userId)) {
          shared.add(new UserProject(ownerId, projectId));
        }
      }
    }
    return shared.toArray(new UserProject[0]);
  }

  /**
   * Abre um projeto de outro usuário compartilhado com o usuário, com escrita só se writers o nomeia.
   *
   * @param userId O usuário.
   * @param passwd A senha.
   * @param dstUser O dono do projeto.
   * @param dstProjectId O projeto.
   * @return O projeto aberto.
   * @throws WIOServiceException Se a senha está errada, o projeto não existe ou não é compartilhado com o usuário,
   *         ou se o limite de projetos foi atingido.
   */
  public WIOProject openProjectFromOthers(String userId, String passwd, String dstUser, String dstProjectId)
      throws WIOServiceException {
    this.login(userId, passwd);
    if (!this.hasProject(dstUser, dstProjectId)) {
      throw new WIOServiceException("unknown project of " + dstUser + ": " + dstProjectId);
    }
    Properties metadata = WIOServiceProject.loadMetadata(new File(this.dataDir, dstUser), dstProjectId);
    if (!isSharedWith(metadata, userId)) {
      throw new WIOServiceException("project " + dstUser + "/" + dstProjectId + " is not shared with " + userId);
    }
    return this.open(dstUser, dstProjectId, userId, names(metadata, "writers", userId));
  }

  /**
   * Monta o endereço do cliente web para um algoritmo sobre um projeto do usuário.
   *
   * @param login O usuário.
   * @param password A senha.
   * @param projectName O projeto.
   * @param algorithm O algoritmo e seus parâmetros.
   * @return O endereço, ou "" se a senha está errada ou o projeto não é do usuário.
   */
  public String preLogin2Web(String login, String password, String projectName, AlgorithmInfo algorithm) {
    if (!this.checkPassword(login, password) || !this.hasProject(login, projectName)) {
      return "";
    }
    StringJoiner query = new StringJoiner("&", this.settings.getProperty("webUrl", "http://localhost:8080/wio") + "?", "");
    query.add(pair("login", login)).add(pair("project", projectName));
    query.add(pair("algorithm", algorithm.name)).add(pair("version", algorithm.version));
    for (AlgorithmParameter parameter : algorithm.parameters) {
      query.add(pair(parameter.name, parameter.value));
    }
    return query.toString();
  }

  /**
   * Obtém o ORB.
   *
   * @return O ORB.
   */
  ORB getOrb() {
    return this.orb;
  }

  /**
   * Desativa um objeto do serviço.
   *
   * @param servant O servant do objeto.
   * @throws WIOServiceException Se o objeto não está ativo.
   */
  void deactivate(Servant servant) throws WIOServiceException {
    try {
      this.poa.deactivate_object(this.poa.servant_to_id(servant));
    } catch (UserException e) {
      throw new WIOServiceException(e.toString());
    }
  }

  /**
   * Retira um projeto destruído dos abertos.
   *
   * @param project O projeto.
   */
  void closed(WIOServiceProject project) {
    this.openedProjects.remove(project);
  }

  /**
   * Diz se algum arquivo de um projeto aberto tem o caminho aberto para escrita.
   *
   * @param file O caminho absoluto.
   * @return Verdadeiro se o caminho está aberto para escrita.
   */
  boolean isWriting(Path file) {
    return this.openedProjects.stream().anyMatch(project -> project.isWriting(file));
  }

  /**
   * Abre um projeto, se o limite de projetos abertos permite.
   */
  private synchronized WIOProject open(String ownerId, String projectId, String userId, boolean writable)
      throws WIOServiceException {
    if (this.openedProjects.size() >= this.getMaxOpenedProjects()) {
      throw new WIOServiceException("limit of " + this.getMaxOpenedProjects() + " open projects reached");
    }
    WIOServiceProject project = new WIOServiceProject(this, new File(this.dataDir, ownerId), projectId, userId, writable);
    this.openedProjects.add(project);
    return project.reference();
  }

  /**
   * Recusa um usuário cuja senha está errada.
   */
  private void login(String userId, String passwd) throws WIOServiceException {
    if (!this.checkPassword(userId, passwd)) {
      throw new WIOServiceException("wrong user or password: " + userId);
    }
  }

  /**
   * Diz se o usuário tem o projeto.
   */
  private boolean hasProject(String userId, String projectId) {
    return Arrays.asList(directories(new File(this.dataDir, userId))).contains(projectId);
  }

  /**
   * Lê uma configuração inteira.
   */
  private int setting(String name, int defaultValue) {
    return Integer.parseInt(this.settings.getProperty(name, String.valueOf(defaultValue)).trim());
  }

  /**
   * Lista os nomes dos diretórios logo abaixo de um diretório, em ordem.
   */
  private static String[] directories(File dir) {
    File[] entries = dir.listFiles(File::isDirectory);
    return entries == null ? new String[0] : Arrays.stream(entries).map(File::getName).sorted().toArray(String[]::new);
  }

  /**
   * Diz se os metadados de um projeto o compartilham com o usuário, em readers ou writers.
   */
  private static boolean isSharedWith(Properties metadata, String userId) {
    return names(metadata, "readers", userId) || names(metadata, "writers", userId);
  }

  /**
   * Diz se a lista separada por vírgulas em uma chave dos metadados nomeia o usuário.
   */
  private static boolean names(Properties metadata, String key, String userId) {
    return Arrays.stream(metadata.getProperty(key, "").split(",")).map(String::trim).anyMatch(userId::equals);
  }

  /**
   * Codifica um par nome=valor de URL.
   */
  private static String pair(String name, String value) {
    return URLEncoder.encode(name, StandardCharsets.UTF_8) + "=" + URLEncoder.encode(value, StandardCharsets.UTF_8);
  }
}
