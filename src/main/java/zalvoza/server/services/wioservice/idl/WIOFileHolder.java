package zalvoza.server.services.wioservice.idl;

/**
 * Holder class for : WIOFile
 */
public final class WIOFileHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * WIOFile value
   */
  public WIOFile value;

  /**
   * Default constructor
   */
  public WIOFileHolder()
  {
  }

  /**
   * Constructor
   * @param initialValue initial value
   */
  public WIOFileHolder(WIOFile initialValue)
  {
    // Holds a WIOFile reference as given; value stays null with the default constructor until
    // assigned or read.
    value = initialValue;
  }

  /**
   * Read from input stream
   * @param input input stream
   */
  public void _read(org.omg.CORBA.portable.InputStream input)
  {
    // Replaces the held reference with the one the helper reads from input; the old reference is
    // dropped.
    value = WIOFileHelper.read(input);
  }

  /**
   * Get TypeCode
   * @return TypeCode
   */
  public org.omg.CORBA.TypeCode _type()
  {
    return WIOFileHelper.type();
  }

  /**
   * Write into output stream
   * @param output Output stream
   */
  public void _write(org.omg.CORBA.portable.OutputStream output)
  {
    WIOFileHelper.write(output, value);
  }
}
