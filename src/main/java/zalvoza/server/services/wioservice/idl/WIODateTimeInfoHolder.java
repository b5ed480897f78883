package zalvoza.server.services.wioservice.idl;

/**
 * Holder class for : WIODateTimeInfo
 */
public final class WIODateTimeInfoHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * WIODateTimeInfo value
   */
  public WIODateTimeInfo value;

  /**
   * Default constructor
   */
  public WIODateTimeInfoHolder()
  {
  }

  /**
   * Constructor
   * @param initialValue initial value
   */
  public WIODateTimeInfoHolder(WIODateTimeInfo initialValue)
  {
    // Stores the reference as given, letting an operation hand back a WIODateTimeInfo through an
    // out or inout parameter.
    value = initialValue;
  }

  /**
   * Read from input stream
   * @param input input stream
   */
  public void _read(org.omg.CORBA.portable.InputStream input)
  {
    // Replaces value with the helper's result; any earlier value is discarded rather than updated.
    value = WIODateTimeInfoHelper.read(input);
  }

  /**
   * Get TypeCode
   * @return TypeCode
   */
  public org.omg.CORBA.TypeCode _type()
  {
    return WIODateTimeInfoHelper.type();
  }

  /**
   * Write into output stream
   * @param output Output stream
   */
  public void _write(org.omg.CORBA.portable.OutputStream output)
  {
    WIODateTimeInfoHelper.write(output, value);
  }
}
