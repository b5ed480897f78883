/*
 * Adapts any WIOProjectOperations implementation into a servant that a POA can activate, by
 * subclassing WIOProjectPOA and forwarding every operation unchanged to a held delegate. The
 * delegate is set at construction and can be swapped later through the one-argument _delegate
 * method, so calls that arrive after a swap reach the new object. An optional POA given at
 * construction overrides the one returned by _default_POA. WIOServiceException thrown by the
 * delegate passes straight through to the caller.
 */
package zalvoza.server.services.wioservice.idl;

import org.omg.PortableServer.POA;

public class WIOProjectPOATie
    extends WIOProjectPOA
{

    
    /**
     * Leaves _poa null, so _default_POA falls back to the superclass choice.
     */
    public WIOProjectPOATie(WIOProjectOperations delegate) {
        this._delegate = delegate;
    }

    
    /**
     * Passing a null poa here behaves the same as the one-argument constructor.
     */
    public WIOProjectPOATie(WIOProjectOperations delegate, org.omg.PortableServer.POA poa) {
        this._delegate = delegate;
        this._poa = poa;
    }

    /**
     * Narrows the servant's object reference to the typed WIOProject interface, so callers need no
     * cast of their own.
     */
    public WIOProject _this() {
        return WIOProjectHelper.narrow(_this_object());
    }

    /**
     * Same as the no-argument form, but the object reference is obtained through the given ORB.
     */
    public WIOProject _this(org.omg.CORBA.ORB orb) {
        return WIOProjectHelper.narrow(_this_object(orb));
    }

    public WIOProjectOperations _delegate() {
        return this._delegate;
    }

    /**
     * Replacing the delegate affects only calls made afterwards, and the servant itself, with its
     * activation, stays the same object.
     */
    public void _delegate(WIOProjectOperations delegate) {
        this._delegate = delegate;
    }

    /**
     * For example, a tie built with a specific POA returns that POA here, while one built without
     * a POA returns whatever the superclass default is.
     */
    public org.omg.PortableServer.POA _default_POA() {
        if (_poa != null) {
            return _poa;
        } else {
            return super._default_POA();
        }
    }

    
    /**
     * Like every operation below, this adds no checks or translation, so argument validation and
     * errors come entirely from the delegate.
     */
    public void renameFile(java.lang.String path, java.lang.String newName)
        throws zalvoza.server.services.wioservice.idl.WIOServiceException
    {
        
        _delegate.renameFile(path, newName);
    }

    
    public java.lang.String getUser()
        throws zalvoza.server.services.wioservice.idl.WIOServiceException
    {
        
            return _delegate.getUser();
    }

    
    public void deleteFile(java.lang.String path)
        throws zalvoza.server.services.wioservice.idl.WIOServiceException
    {
        
        _delegate.deleteFile(path);
    }

    
    public int getMaxOpenedFiles()
        throws zalvoza.server.services.wioservice.idl.WIOServiceException
    {
        
            return _delegate.getMaxOpenedFiles();
    }

    
    public int getNumOpenedFiles()
        throws zalvoza.server.services.wioservice.idl.WIOServiceException
    {
        
            return _delegate.getNumOpenedFiles();
    }

    
    public zalvoza.server.services.wioservice.idl.WIOFile createDirectory(java.lang.String path)
        throws zalvoza.server.services.wioservice.idl.WIOServiceException
    {
        
            return _delegate.createDirectory(path);
    }

    
    /**
     * The recursive flag is passed through as given, so whether subdirectories are included is
     * decided by the delegate.
     */
    public zalvoza.server.services.wioservice.idl.FileInfo[] getFilesInfo(java.lang.String path,
                                                                         boolean recursive)
        throws zalvoza.server.services.wioservice.idl.WIOServiceException
    {
        
            return _delegate.getFilesInfo(path, recursive);
    }

    
    public void moveFile(java.lang.String fromPath, java.lang.String toPath)
        throws zalvoza.server.services.wioservice.idl.WIOServiceException
    {
        
        _delegate.moveFile(fromPath, toPath);
    }

    
    public java.lang.String getId()
        throws zalvoza.server.services.wioservice.idl.WIOServiceException
    {
        
            return _delegate.getId();
    }

    
    public zalvoza.server.services.wioservice.idl.WIOFile createFile(java.lang.String path,
                                                                    java.lang.String type,
                                                                    java.lang.String userId)
        throws zalvoza.server.services.wioservice.idl.WIOServiceException
    {
        
            return _delegate.createFile(path, type, userId);
    }

    
    /**
     * Only the delegate is asked to destroy itself, and the servant's activation in its POA is not
     * changed here.
     */
    public void destroy()
        throws zalvoza.server.services.wioservice.idl.WIOServiceException
    {
        
        _delegate.destroy();
    }

    
    public void copyFile(java.lang.String fromPath, java.lang.String toPath)
        throws zalvoza.server.services.wioservice.idl.WIOServiceException
    {
        
        _delegate.copyFile(fromPath, toPath);
    }

    
    public zalvoza.server.services.wioservice.idl.WIOFile getRootFile()
        throws zalvoza.server.services.wioservice.idl.WIOServiceException
    {
        
            return _delegate.getRootFile();
    }

    
    public boolean fileExists(java.lang.String path)
        throws zalvoza.server.services.wioservice.idl.WIOServiceException
    {
        
            return _delegate.fileExists(path);
    }

    
    public zalvoza.server.services.wioservice.idl.WIOFile getFile(java.lang.String path)
        throws zalvoza.server.services.wioservice.idl.WIOServiceException
    {
        
            return _delegate.getFile(path);
    }

    // --------------------------------------------------------------------
    // Private section
    // --------------------------------------------------------------------

    private WIOProjectOperations _delegate;

    /**
     * Null unless supplied to the two-argument constructor, and read only by _default_POA.
     */
    private POA _poa;
}
