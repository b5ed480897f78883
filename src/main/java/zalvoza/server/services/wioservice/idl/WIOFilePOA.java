/*
 * Receives remote calls for the WIOFile interface and routes each one by operation name to an
 * abstract method that a subclass supplies through WIOFileOperations. _invoke looks the name up in
 * a static table built once when the class loads. It then reads the arguments from the request
 * stream in the order the client wrote them, calls the method, and writes the result into a reply
 * stream obtained from the handler. A WIOServiceException becomes an exception reply, while other
 * exceptions pass up to the ORB. _this narrows the servant's reference to WIOFile, and
 * _all_interfaces reports the one repository id.
 */
package zalvoza.server.services.wioservice.idl;

public abstract class WIOFilePOA extends org.omg.PortableServer.Servant implements org.omg.CORBA.portable.InvokeHandler, WIOFileOperations  {


    /**
     * Maps each operation name to the case label that handles it in _invoke, so a number here must
     * match its case: "read" maps to 6, and case 6 reads an int and a BytesHolder. The map is
     * static and shared by every servant. It is filled only by the static block below and only
     * read afterwards.
     */
    private static final java.util.HashMap<String, Integer> m_opsHash = new java.util.HashMap<String, Integer>();
    static
    {
        m_opsHash.put("eof", 0);
        m_opsHash.put("getFileType", 1);
        m_opsHash.put("getPath", 2);
        m_opsHash.put("canWrite", 3);
        m_opsHash.put("tell", 4);
        m_opsHash.put("seek", 5);
        m_opsHash.put("read", 6);
        m_opsHash.put("creationTime", 7);
        m_opsHash.put("getDescription", 8);
        m_opsHash.put("getMode", 9);
        m_opsHash.put("isUnderConstruction", 10);
        m_opsHash.put("getFile", 11);
        m_opsHash.put("appendDescription", 12);
        m_opsHash.put("lastModificationTime", 13);
        m_opsHash.put("open", 14);
        m_opsHash.put("isDirectory", 15);
        m_opsHash.put("setDescription", 16);
        m_opsHash.put("close", 17);
        m_opsHash.put("write", 18);
        m_opsHash.put("size", 19);
        m_opsHash.put("getParent", 20);
        m_opsHash.put("canRead", 21);
        m_opsHash.put("resize", 22);
        m_opsHash.put("getNumFiles", 23);
        m_opsHash.put("getProject", 24);
        m_opsHash.put("whoCreated", 25);
        m_opsHash.put("destroy", 26);
        m_opsHash.put("isPublished", 27);
    }
    /**
     * Repository id list returned by _all_interfaces; its single entry means the servant claims
     * only the WIOFile interface.
     */
    private String[] ids = {"IDL:zalvoza/server/services/wioservice/idl/WIOFile:1.0"};
    /**
     * Narrows the generic reference from _this_object to the typed WIOFile stub through the
     * helper, so callers can invoke the interface methods on it directly.
     */
    public WIOFile _this()
    {
        return WIOFileHelper.narrow(_this_object());
    }
    /**
     * Same narrowing, but the ORB is passed to _this_object, which lets the reference be obtained
     * through that ORB.
     */
    public WIOFile _this(org.omg.CORBA.ORB orb)
    {
        return WIOFileHelper.narrow(_this_object(orb));
    }
    /**
     * Called by the ORB once per request, where method is the operation name. The returned stream
     * holds either a normal reply or an exception reply, built from the handler.
     */
    public org.omg.CORBA.portable.OutputStream _invoke(java.lang.String method, org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.ResponseHandler handler) throws org.omg.CORBA.SystemException
    {
        org.omg.CORBA.portable.OutputStream _out = null;
        
        // Lookup the method hash to get the index of the method to dispatch.
        java.lang.Integer opsIndex = m_opsHash.get ( method );
        // An operation name that is not in the table ends the call with a BAD_OPERATION system
        // exception, and no reply stream is created.
        if ( null == opsIndex )
 		throw new org.omg.CORBA.BAD_OPERATION(method + " not found");
        switch ( opsIndex.intValue() )
        {
            case 0://eof
			{
				try
				{
                    // The reply stream is created before the operation runs, but eof() is
                    // evaluated before write_boolean is called, so nothing is written to this
                    // stream if eof() throws. The same pattern holds in every case below.
                    _out = handler.createReply();
					_out.write_boolean(this.eof());
				}
				catch (WIOServiceException _ex0)
				{
					// On a WIOServiceException, the normal reply is discarded and replaced by an
					// exception reply that carries the marshalled exception. Only this exception
					// type is caught here; any other passes up to the ORB.
					_out = handler.createExceptionReply();
					zalvoza.server.services.wioservice.idl.WIOServiceExceptionHelper.write(_out, _ex0);
				}
            }
			break;
            case 1://getFileType
			{
				try
				{
                    _out = handler.createReply();
					_out.write_string(this.getFileType());
				}
				catch (WIOServiceException _ex0)
				{
					_out = handler.createExceptionReply();
					zalvoza.server.services.wioservice.idl.WIOServiceExceptionHelper.write(_out, _ex0);
				}
            }
			break;
            case 2://getPath
			{
				try
				{
                    _out = handler.createReply();
					_out.write_string(this.getPath());
				}
				catch (WIOServiceException _ex0)
				{
					_out = handler.createExceptionReply();
					zalvoza.server.services.wioservice.idl.WIOServiceExceptionHelper.write(_out, _ex0);
				}
            }
			break;
            case 3://canWrite
			{
				try
				{
                    _out = handler.createReply();
					_out.write_boolean(this.canWrite());
				}
				catch (WIOServiceException _ex0)
				{
					_out = handler.createExceptionReply();
					zalvoza.server.services.wioservice.idl.WIOServiceExceptionHelper.write(_out, _ex0);
				}
            }
			break;
            case 4://tell
			{
				try
				{
                    _out = handler.createReply();
					_out.write_longlong(this.tell());
				}
				catch (WIOServiceException _ex0)
				{
					_out = handler.createExceptionReply();
					zalvoza.server.services.wioservice.idl.WIOServiceExceptionHelper.write(_out, _ex0);
				}
            }
			break;
            case 5://seek
			{
				try
				{
                // The offset is read as a 64-bit longlong, then the SeekType is read through its
                // helper. This order must match the order in which the client stub wrote them.
                // Because seek returns nothing, the reply has an empty body.
                long _arg0 = _input.read_longlong();
                zalvoza.server.services.wioservice.idl.SeekType _arg1 = zalvoza.server.services.wioservice.idl.SeekTypeHelper.read(_input);
                    _out = handler.createReply();
					seek(_arg0, _arg1);
				}
				catch (WIOServiceException _ex0)
				{
					_out = handler.createExceptionReply();
					zalvoza.server.services.wioservice.idl.WIOServiceExceptionHelper.write(_out, _ex0);
				}
            }
			break;
            case 6://read
			{
				try
				{
                // The int argument is read first. The BytesHolder's _read then takes a byte array
                // from the request, so the client sends the buffer's incoming value as well.
                int _arg0 = _input.read_long();
				zalvoza.server.services.wioservice.idl.BytesHolder _arg1= new zalvoza.server.services.wioservice.idl.BytesHolder();
                _arg1._read(_input);
                    _out = handler.createReply();
					// The int result is written before the holder's contents, because the return
					// value precedes out values in the reply. read runs before BytesHelper.write,
					// so the bytes sent back are whatever read left in _arg1.value. For example, a
					// result of 10 goes first, followed by the buffer array.
					_out.write_long(this.read(_arg0, _arg1));
                    zalvoza.server.services.wioservice.idl.BytesHelper.write(_out, _arg1.value);
				}
				catch (WIOServiceException _ex0)
				{
					_out = handler.createExceptionReply();
					zalvoza.server.services.wioservice.idl.WIOServiceExceptionHelper.write(_out, _ex0);
				}
            }
			break;
            case 7://creationTime
			{
				try
				{
                    _out = handler.createReply();
					// The time structure returned by creationTime is marshalled whole by its
					// helper, not field by field here.
					zalvoza.server.services.wioservice.idl.WIODateTimeInfoHelper.write(_out, this.creationTime());
				}
				catch (WIOServiceException _ex0)
				{
					_out = handler.createExceptionReply();
					zalvoza.server.services.wioservice.idl.WIOServiceExceptionHelper.write(_out, _ex0);
				}
            }
			break;
            case 8://getDescription
			{
				try
				{
                    _out = handler.createReply();
					_out.write_string(this.getDescription());
				}
				catch (WIOServiceException _ex0)
				{
					_out = handler.createExceptionReply();
					zalvoza.server.services.wioservice.idl.WIOServiceExceptionHelper.write(_out, _ex0);
				}
            }
			break;
            case 9://getMode
			{
				try
				{
                    _out = handler.createReply();
					// The mode is returned as a WIOFileMode and written through its helper,
					// matching how open reads the mode in case 14.
					zalvoza.server.services.wioservice.idl.WIOFileModeHelper.write(_out, this.getMode());
				}
				catch (WIOServiceException _ex0)
				{
					_out = handler.createExceptionReply();
					zalvoza.server.services.wioservice.idl.WIOServiceExceptionHelper.write(_out, _ex0);
				}
            }
			break;
            case 10://isUnderConstruction
			{
				try
				{
                    _out = handler.createReply();
					_out.write_boolean(this.isUnderConstruction());
				}
				catch (WIOServiceException _ex0)
				{
					_out = handler.createExceptionReply();
					zalvoza.server.services.wioservice.idl.WIOServiceExceptionHelper.write(_out, _ex0);
				}
            }
			break;
            case 11://getFile
			{
				try
				{
                // A single 32-bit int argument is passed to getFile, and the object reference it
                // returns is marshalled with WIOFileHelper.
                int _arg0 = _input.read_long();
                    _out = handler.createReply();
					zalvoza.server.services.wioservice.idl.WIOFileHelper.write(_out, this.getFile(_arg0));
				}
				catch (WIOServiceException _ex0)
				{
					_out = handler.createExceptionReply();
					zalvoza.server.services.wioservice.idl.WIOServiceExceptionHelper.write(_out, _ex0);
				}
            }
			break;
            case 12://appendDescription
			{
				try
				{
                // The incoming string is read before the reply is created. The reply has no body
                // because appendDescription returns nothing.
                java.lang.String _arg0 = _input.read_string();
                    _out = handler.createReply();
					appendDescription(_arg0);
				}
				catch (WIOServiceException _ex0)
				{
					_out = handler.createExceptionReply();
					zalvoza.server.services.wioservice.idl.WIOServiceExceptionHelper.write(_out, _ex0);
				}
            }
			break;
            case 13://lastModificationTime
			{
				try
				{
                    _out = handler.createReply();
					zalvoza.server.services.wioservice.idl.WIODateTimeInfoHelper.write(_out, this.lastModificationTime());
				}
				catch (WIOServiceException _ex0)
				{
					_out = handler.createExceptionReply();
					zalvoza.server.services.wioservice.idl.WIOServiceExceptionHelper.write(_out, _ex0);
				}
            }
			break;
            case 14://open
			{
				try
				{
                // The requested mode is decoded with the same helper that getMode uses to write a
                // mode, so both directions share one encoding.
                zalvoza.server.services.wioservice.idl.WIOFileMode _arg0 = zalvoza.server.services.wioservice.idl.WIOFileModeHelper.read(_input);
                    _out = handler.createReply();
					open(_arg0);
				}
				catch (WIOServiceException _ex0)
				{
					_out = handler.createExceptionReply();
					zalvoza.server.services.wioservice.idl.WIOServiceExceptionHelper.write(_out, _ex0);
				}
            }
			break;
            case 15://isDirectory
			{
				try
				{
                    _out = handler.createReply();
					_out.write_boolean(this.isDirectory());
				}
				catch (WIOServiceException _ex0)
				{
					_out = handler.createExceptionReply();
					zalvoza.server.services.wioservice.idl.WIOServiceExceptionHelper.write(_out, _ex0);
				}
            }
			break;
            case 16://setDescription
			{
				try
				{
                java.lang.String _arg0 = _input.read_string();
                    _out = handler.createReply();
					setDescription(_arg0);
				}
				catch (WIOServiceException _ex0)
				{
					_out = handler.createExceptionReply();
					zalvoza.server.services.wioservice.idl.WIOServiceExceptionHelper.write(_out, _ex0);
				}
            }
			break;
            case 17://close
			{
				try
				{
                    _out = handler.createReply();
					close();
				}
				catch (WIOServiceException _ex0)
				{
					_out = handler.createExceptionReply();
					zalvoza.server.services.wioservice.idl.WIOServiceExceptionHelper.write(_out, _ex0);
				}
            }
			break;
            case 18://write
			{
				try
				{
                // The byte array is an in-only argument here. Unlike read, the bytes are not
                // written back; only the 32-bit int result is returned.
                byte[] _arg0 = zalvoza.server.services.wioservice.idl.BytesHelper.read(_input);
                    _out = handler.createReply();
					_out.write_long(this.write(_arg0));
				}
				catch (WIOServiceException _ex0)
				{
					_out = handler.createExceptionReply();
					zalvoza.server.services.wioservice.idl.WIOServiceExceptionHelper.write(_out, _ex0);
				}
            }
			break;
            case 19://size
			{
				try
				{
                    _out = handler.createReply();
					// size, like tell, travels as a 64-bit longlong. resize takes its argument in
					// the same width.
					_out.write_longlong(this.size());
				}
				catch (WIOServiceException _ex0)
				{
					_out = handler.createExceptionReply();
					zalvoza.server.services.wioservice.idl.WIOServiceExceptionHelper.write(_out, _ex0);
				}
            }
			break;
            case 20://getParent
			{
				try
				{
                    _out = handler.createReply();
					// The parent comes back as a WIOFile object reference, marshalled with the
					// same helper used for getFile.
					zalvoza.server.services.wioservice.idl.WIOFileHelper.write(_out, this.getParent());
				}
				catch (WIOServiceException _ex0)
				{
					_out = handler.createExceptionReply();
					zalvoza.server.services.wioservice.idl.WIOServiceExceptionHelper.write(_out, _ex0);
				}
            }
			break;
            case 21://canRead
			{
				try
				{
                    _out = handler.createReply();
					_out.write_boolean(this.canRead());
				}
				catch (WIOServiceException _ex0)
				{
					_out = handler.createExceptionReply();
					zalvoza.server.services.wioservice.idl.WIOServiceExceptionHelper.write(_out, _ex0);
				}
            }
			break;
            case 22://resize
			{
				try
				{
                // The new size is read as a 64-bit value. The reply is empty because resize
                // returns nothing.
                long _arg0 = _input.read_longlong();
                    _out = handler.createReply();
					resize(_arg0);
				}
				catch (WIOServiceException _ex0)
				{
					_out = handler.createExceptionReply();
					zalvoza.server.services.wioservice.idl.WIOServiceExceptionHelper.write(_out, _ex0);
				}
            }
			break;
            case 23://getNumFiles
			{
				try
				{
                    _out = handler.createReply();
					_out.write_long(this.getNumFiles());
				}
				catch (WIOServiceException _ex0)
				{
					_out = handler.createExceptionReply();
					zalvoza.server.services.wioservice.idl.WIOServiceExceptionHelper.write(_out, _ex0);
				}
            }
			break;
            case 24://getProject
			{
				try
				{
                    _out = handler.createReply();
					// The WIOProject reference is marshalled with its own helper, so the client
					// receives a project object, not a file.
					zalvoza.server.services.wioservice.idl.WIOProjectHelper.write(_out, this.getProject());
				}
				catch (WIOServiceException _ex0)
				{
					_out = handler.createExceptionReply();
					zalvoza.server.services.wioservice.idl.WIOServiceExceptionHelper.write(_out, _ex0);
				}
            }
			break;
            case 25://whoCreated
			{
				try
				{
                    _out = handler.createReply();
					_out.write_string(this.whoCreated());
				}
				catch (WIOServiceException _ex0)
				{
					_out = handler.createExceptionReply();
					zalvoza.server.services.wioservice.idl.WIOServiceExceptionHelper.write(_out, _ex0);
				}
            }
			break;
            case 26://destroy
			{
				try
				{
                    _out = handler.createReply();
					// destroy returns nothing, so a successful call sends back an empty reply that
					// the client can still wait on.
					destroy();
				}
				catch (WIOServiceException _ex0)
				{
					_out = handler.createExceptionReply();
					zalvoza.server.services.wioservice.idl.WIOServiceExceptionHelper.write(_out, _ex0);
				}
            }
			break;
            case 27://isPublished
			{
				try
				{
                    _out = handler.createReply();
					_out.write_boolean(this.isPublished());
				}
				catch (WIOServiceException _ex0)
				{
					_out = handler.createExceptionReply();
					zalvoza.server.services.wioservice.idl.WIOServiceExceptionHelper.write(_out, _ex0);
				}
            }
			break;
        }
        // Every index in the table has a matching case, so each path that reaches this return has
        // set _out to a reply or an exception reply.
        return _out;
     }
     /**
      * Ignores both the POA and the object id and returns the ids array itself, the same array on
      * every call.
      */
     public java.lang.String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] obj_id)
     {
		return ids;
     }
}
