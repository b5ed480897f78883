package zalvoza.server.services.wioservice.idl;

/**
 * Holder class for : WIOFileMode
 */
public final class WIOFileModeHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * WIOFileMode value
   */
  public WIOFileMode value;

  /**
   * Default constructor
   */
  public WIOFileModeHolder()
  {
  }

  /**
   * Constructor
   * @param initialValue initial value
   */
  public WIOFileModeHolder(WIOFileMode initialValue)
  {
    // Stores the mode as given, letting an operation return a WIOFileMode through an out or inout
    // parameter.
    value = initialValue;
  }

  /**
   * Read from input stream
   * @param input input stream
   */
  public void _read(org.omg.CORBA.portable.InputStream input)
  {
    // Replaces value with the WIOFileMode the helper reads; the previous value is discarded.
    value = WIOFileModeHelper.read(input);
  }

  /**
   * Get TypeCode
   * @return TypeCode
   */
  public org.omg.CORBA.TypeCode _type()
  {
    return WIOFileModeHelper.type();
  }

  /**
   * Write into output stream
   * @param output Output stream
   */
  public void _write(org.omg.CORBA.portable.OutputStream output)
  {
    WIOFileModeHelper.write(output, value);
  }
}
