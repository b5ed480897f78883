package zalvoza.server.services.wioservice.idl;

import org.omg.PortableServer.POA;

/**
 * Tie servant for WIOFileSystem. Dispatch comes from WIOFileSystemPOA, and each operation is
 * forwarded to a WIOFileSystemOperations delegate.
 */
public class WIOFileSystemPOATie extends WIOFileSystemPOA {

  /**
   * O delegate.
   */
  private WIOFileSystemOperations _delegate;

  /** Uma instância do POA. */
  private POA _poa;

  /**
   * Construtor padrão do POATie.
   *
   * @param delegate O delegate.
   */
  public WIOFileSystemPOATie(WIOFileSystemOperations delegate) {
    // _poa stays null here, so _default_POA uses the Servant default.
    this._delegate = delegate;
  }

  /**
   * Construtor do POATie a ser controlado pelo POA.
   *
   * @param delegate O delegate.
   * @param poa Uma instância do POA.
   */
  public WIOFileSystemPOATie(WIOFileSystemOperations delegate, POA poa) {
    this._delegate = delegate;
    // A non-null poa overrides the POA in which _this() activates the servant.
    this._poa = poa;
  }

  /**
   * Retorna o proprio objeto.
   *
   * @return O proprio objeto.
   */
  public WIOFileSystem _this() {
    return WIOFileSystemHelper.narrow(this._this_object());
  }

  /**
   * Retorna o proprio objeto.
   *
   * @param orb O ORB.
   * @return O proprio objeto.
   */
  public WIOFileSystem _this(org.omg.CORBA.ORB orb) {
    return WIOFileSystemHelper.narrow(this._this_object(orb));
  }

  /**
   * Obtém o delegate.
   *
   * @return O delegate.
   */
  public WIOFileSystemOperations _delegate() {
    return this._delegate;
  }

  /**
   * Modifica o delegate.
   *
   * @param delegate O delegate.
   */
  public void _delegate(WIOFileSystemOperations delegate) {
    // Calls that start after this assignment reach the new delegate. Passing null makes each later
    // operation throw NullPointerException.
    this._delegate = delegate;
  }

  /**
   * Readquire o POA.
   *
   * @return O POA.
   */
  public POA _default_POA() {
    if (this._poa != null) {
      return this._poa;
    } else {
      return super._default_POA();
    }
  }

  /**
   * @see zalvoza.server.services.wioservice.idl.WIOFileSystemOperations#getMaxWriteKb()
   */
  public int getMaxWriteKb() throws WIOServiceException {
    // All operations below forward their arguments and results unchanged. A WIOServiceException
    // from the delegate passes straight to the caller.
    return this._delegate.getMaxWriteKb();
  }

  /**
   * @see zalvoza.server.services.wioservice.idl.WIOFileSystemOperations#getProjects(String, String)
   */
  public String[] getProjects(String userId, String passwd) throws WIOServiceException {
    return this._delegate.getProjects(userId, passwd);
  }

  /**
   * @see zalvoza.server.services.wioservice.idl.WIOFileSystemOperations#getMaxOpenedProjects()
   */
  public int getMaxOpenedProjects() throws WIOServiceException {
    return this._delegate.getMaxOpenedProjects();
  }

  /**
   * @see zalvoza.server.services.wioservice.idl.WIOFileSystemOperations#getNumOpenedProjects()
   */
  public int getNumOpenedProjects() throws WIOServiceException {
    return this._delegate.getNumOpenedProjects();
  }

  /**
   * @see zalvoza.server.services.wioservice.idl.WIOFileSystemOperations#getServerVersion()
   */
  public String getServerVersion() {
    return this._delegate.getServerVersion();
  }

  /**
   * @see zalvoza.server.services.wioservice.idl.WIOFileSystemOperations#checkPassword(String, String)
   */
  public boolean checkPassword(String userId, String passwd) {
    // Credentials are passed through without any check. Whether they are accepted depends only on
    // the delegate's result.
    return this._delegate.checkPassword(userId, passwd);
  }

  /**
   * @see zalvoza.server.services.wioservice.idl.WIOFileSystemOperations#openProjectFromOthers(String, String, String, String)
   */
  public WIOProject openProjectFromOthers(String userId, String passwd, String dstUser, String dstProjectId) throws WIOServiceException {
    return this._delegate.openProjectFromOthers(userId, passwd, dstUser, dstProjectId);
  }

  /**
   * @see zalvoza.server.services.wioservice.idl.WIOFileSystemOperations#getMaxReadKb()
   */
  public int getMaxReadKb() throws WIOServiceException {
    return this._delegate.getMaxReadKb();
  }

  /**
   * @see zalvoza.server.services.wioservice.idl.WIOFileSystemOperations#getSeparatorChar()
   */
  public String getSeparatorChar() throws WIOServiceException {
    return this._delegate.getSeparatorChar();
  }

  /**
   * @see zalvoza.server.services.wioservice.idl.WIOFileSystemOperations#preLogin2Web(String, String, String, AlgorithmInfo)
   */
  public String preLogin2Web(String login, String password, String projectName, AlgorithmInfo algorithm) {
    // This operation declares no WIOServiceException, so any failure in the delegate reaches the
    // caller as an unchecked exception.
    return this._delegate.preLogin2Web(login, password, projectName, algorithm);
  }

  /**
   * @see zalvoza.server.services.wioservice.idl.WIOFileSystemOperations#getProjectsFromOthers(String, String)
   */
  public UserProject[] getProjectsFromOthers(String userId, String passwd) throws WIOServiceException {
    return this._delegate.getProjectsFromOthers(userId, passwd);
  }

  /**
   * @see zalvoza.server.services.wioservice.idl.WIOFileSystemOperations#openProject(String, String, String)
   */
  public WIOProject openProject(String userId, String passwd, String projectId) throws WIOServiceException {
    return this._delegate.openProject(userId, passwd, projectId);
  }

}
