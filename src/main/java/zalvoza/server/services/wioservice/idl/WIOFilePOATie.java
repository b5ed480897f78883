/*
 * Wraps a WIOFileOperations implementation so that it can act as a CORBA servant without extending
 * the servant class itself. Every file operation method here calls the same method on the held
 * delegate and returns its result, and any WIOServiceException passes straight through. The
 * delegate is set by a constructor and can be swapped later through the _delegate setter. Each
 * operation uses whichever delegate is current when it is called. An optional POA given at
 * construction takes the place of the inherited default POA.
 */
package zalvoza.server.services.wioservice.idl;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;

/**
 * The delegate must be non-null before any operation is invoked, because each forwarding method
 * dereferences it without a check and would throw NullPointerException.
 */
public class WIOFilePOATie extends WIOFilePOA {

  /**
   * O delegate.
   */
  private WIOFileOperations _delegate;

  /** Uma instância do POA. */
  private POA _poa;


  /**
   * Construtor padrão.
   *
   * @param delegate O delegate.
   */
  public WIOFilePOATie(WIOFileOperations delegate) {
    // With this constructor _poa stays null, so _default_POA falls back to the inherited default.
    this._delegate = delegate;
  }

  /**
   * Construtor a ser controlado pelo POA.
   *
   * @param delegate O delegate.
   * @param poa Uma instância do POA.
   */
  public WIOFilePOATie(WIOFileOperations delegate, POA poa) {
    // A non-null poa here makes _default_POA return it; passing null behaves like the one-argument
    // constructor.
    this._delegate = delegate;
    this._poa = poa;
  }

  /**
   * Retorna o proprio objeto.
   *
   * @return O proprio objeto.
   */
  public WIOFile _this() {
    // _this_object() obtains a CORBA reference for this servant, and WIOFileHelper.narrow converts
    // that generic reference into the typed WIOFile.
    return WIOFileHelper.narrow(this._this_object());
  }

  /**
   * Retorna o proprio objeto.
   *
   * @param orb O ORB.
   * @return O proprio objeto.
   */
  public WIOFile _this(ORB orb) {
    // This overload first associates the servant with the given ORB through _this_object(orb),
    // then narrows the reference the same way as the no-argument form.
    return WIOFileHelper.narrow(this._this_object(orb));
  }

  /**
   * Obtém o delegate.
   *
   * @return O delegate.
   */
  public WIOFileOperations _delegate() {
    return this._delegate;
  }

  /**
   * Modifica o delegate.
   *
   * @param delegate O delegate.
   */
  public void _delegate(WIOFileOperations delegate) {
    // Every forwarding method reads the field afresh, so a replacement delegate serves all later
    // calls.
    this._delegate = delegate;
  }

  /**
   * Readquire o POA.
   *
   * @return O POA.
   */
  public POA _default_POA() {
    // Only the two-argument constructor sets _poa, so null here means no explicit POA was
    // supplied.
    if (this._poa != null) {
      return this._poa;
    }

    return super._default_POA();
  }

  /**
   * @see zalvoza.server.services.wioservice.idl.WIOFileOperations#eof()
   */
  public boolean eof() throws WIOServiceException {
    // Each method from here on forwards one call unchanged, with the same arguments, the same
    // return value and the same WIOServiceException.
    return this._delegate.eof();
  }

  /**
   * @see zalvoza.server.services.wioservice.idl.WIOFileOperations#getFileType()
   */
  public String getFileType() throws WIOServiceException {
    return this._delegate.getFileType();
  }

  /**
   * @see zalvoza.server.services.wioservice.idl.WIOFileOperations#getPath()
   */
  public String getPath() throws WIOServiceException {
    return this._delegate.getPath();
  }

  /**
   * @see zalvoza.server.services.wioservice.idl.WIOFileOperations#canWrite()
   */
  public boolean canWrite() throws WIOServiceException {
    return this._delegate.canWrite();
  }

  /**
   * @see zalvoza.server.services.wioservice.idl.WIOFileOperations#tell()
   */
  public long tell() throws WIOServiceException {
    return this._delegate.tell();
  }

  /**
   * @see zalvoza.server.services.wioservice.idl.WIOFileOperations#seek(long, zalvoza.server.services.wioservice.idl.SeekType)
   */
  public void seek(long offset, SeekType seekType) throws WIOServiceException {
    // The offset and seekType are passed as given, and the delegate decides how the position is
    // interpreted.
    this._delegate.seek(offset, seekType);
  }

  /**
   * @see zalvoza.server.services.wioservice.idl.WIOFileOperations#read(int, zalvoza.server.services.wioservice.idl.BytesHolder)
   */
  public int read(int size, BytesHolder buffer) throws WIOServiceException {
    // The caller's BytesHolder object itself is handed to the delegate, so whatever the delegate
    // stores in it reaches the caller along with the returned int.
    return this._delegate.read(size, buffer);
  }

  /**
   * @see zalvoza.server.services.wioservice.idl.WIOFileOperations#creationTime()
   */
  public WIODateTimeInfo creationTime() throws WIOServiceException {
    return this._delegate.creationTime();
  }

  /**
   * @see zalvoza.server.services.wioservice.idl.WIOFileOperations#getDescription()
   */
  public String getDescription() throws WIOServiceException {
    return this._delegate.getDescription();
  }

  /**
   * @see zalvoza.server.services.wioservice.idl.WIOFileOperations#getMode()
   */
  public WIOFileMode getMode() throws WIOServiceException {
    return this._delegate.getMode();
  }

  /**
   * @see zalvoza.server.services.wioservice.idl.WIOFileOperations#isUnderConstruction()
   */
  public boolean isUnderConstruction() throws WIOServiceException {
    return this._delegate.isUnderConstruction();
  }

  /**
   * @see zalvoza.server.services.wioservice.idl.WIOFileOperations#getFile(int)
   */
  public WIOFile getFile(int index) throws WIOServiceException {
    // The WIOFile reference comes straight from the delegate, and the tie neither narrows nor
    // wraps it.
    return this._delegate.getFile(index);
  }

  /**
   * @see zalvoza.server.services.wioservice.idl.WIOFileOperations#appendDescription(String)
   */
  public void appendDescription(String description) throws WIOServiceException {
    this._delegate.appendDescription(description);
  }

  /**
   * @see zalvoza.server.services.wioservice.idl.WIOFileOperations#lastModificationTime()
   */
  public WIODateTimeInfo lastModificationTime() throws WIOServiceException {
    return this._delegate.lastModificationTime();
  }

  /**
   * @see zalvoza.server.services.wioservice.idl.WIOFileOperations#open(zalvoza.server.services.wioservice.idl.WIOFileMode)
   */
  public void open(WIOFileMode mode) throws WIOServiceException {
    // The tie tracks no open or closed state, so any required order of open, read, write and close
    // is left to the delegate.
    this._delegate.open(mode);
  }

  /**
   * @see zalvoza.server.services.wioservice.idl.WIOFileOperations#isDirectory()
   */
  public boolean isDirectory() throws WIOServiceException {
    return this._delegate.isDirectory();
  }

  /**
   * @see zalvoza.server.services.wioservice.idl.WIOFileOperations#setDescription(String)
   */
  public void setDescription(String description) throws WIOServiceException {
    this._delegate.setDescription(description);
  }

  /**
   * @see zalvoza.server.services.wioservice.idl.WIOFileOperations#close()
   */
  public void close() throws WIOServiceException {
    this._delegate.close();
  }

  /**
   * @see zalvoza.server.services.wioservice.idl.WIOFileOperations#write(byte[])
   */
  public int write(byte[] contents) throws WIOServiceException {
    // The caller's array itself, not a copy, is passed to the delegate.
    return this._delegate.write(contents);
  }

  /**
   * @see zalvoza.server.services.wioservice.idl.WIOFileOperations#size()
   */
  public long size() throws WIOServiceException {
    return this._delegate.size();
  }

  /**
   * @see zalvoza.server.services.wioservice.idl.WIOFileOperations#getParent()
   */
  public WIOFile getParent() throws WIOServiceException {
    return this._delegate.getParent();
  }

  /**
   * @see zalvoza.server.services.wioservice.idl.WIOFileOperations#canRead()
   */
  public boolean canRead() throws WIOServiceException {
    return this._delegate.canRead();
  }

  /**
   * @see zalvoza.server.services.wioservice.idl.WIOFileOperations#resize(long)
   */
  public void resize(long size) throws WIOServiceException {
    this._delegate.resize(size);
  }

  /**
   * @see zalvoza.server.services.wioservice.idl.WIOFileOperations#getNumFiles()
   */
  public int getNumFiles() throws WIOServiceException {
    return this._delegate.getNumFiles();
  }

  /**
   * @see zalvoza.server.services.wioservice.idl.WIOFileOperations#getProject()
   */
  public WIOProject getProject() throws WIOServiceException {
    return this._delegate.getProject();
  }

  /**
   * @see zalvoza.server.services.wioservice.idl.WIOFileOperations#whoCreated()
   */
  public String whoCreated() throws WIOServiceException {
    return this._delegate.whoCreated();
  }
  
  /**
   * @see zalvoza.server.services.wioservice.idl.WIOFileOperations#destroy()
   */
  public void destroy() throws WIOServiceException {
    // destroy only forwards the call; the tie keeps its delegate and POA references afterwards.
    this._delegate.destroy();
  }

  /**
   * @see zalvoza.server.services.wioservice.idl.WIOFileOperations#isPublished()
   */
  public boolean isPublished() throws WIOServiceException {
    return this._delegate.isPublished();
  }
}
