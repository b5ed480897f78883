/*
 * Lets a WIOServiceException travel as an out or inout CORBA parameter by holding it in the public
 * value field. Its type code, marshalling and unmarshalling are all handed to
 * WIOServiceExceptionHelper.
 */
package zalvoza.server.services.wioservice.idl;

public final class WIOServiceExceptionHolder
        implements org.omg.CORBA.portable.Streamable
{

    public zalvoza.server.services.wioservice.idl.WIOServiceException value;


    public WIOServiceExceptionHolder()
    {
    }


    public WIOServiceExceptionHolder(zalvoza.server.services.wioservice.idl.WIOServiceException initial)
    {
        value = initial;
    }


    public org.omg.CORBA.TypeCode _type()
    {
        return zalvoza.server.services.wioservice.idl.WIOServiceExceptionHelper.type();
    }


    public void _read(org.omg.CORBA.portable.InputStream _in)
    {
        // Reading replaces value with a freshly unmarshalled exception and discards any previous
        // one.
        value = zalvoza.server.services.wioservice.idl.WIOServiceExceptionHelper.read(_in);
    }


    public void _write(org.omg.CORBA.portable.OutputStream _out)
    {
        zalvoza.server.services.wioservice.idl.WIOServiceExceptionHelper.write(_out, value);
    }
}
