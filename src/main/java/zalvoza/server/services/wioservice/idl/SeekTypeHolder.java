package zalvoza.server.services.wioservice.idl;

/**
 * Holder class for : SeekType
 */
public final class SeekTypeHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * SeekType value
   */
  public SeekType value;

  /**
   * Default constructor
   */
  public SeekTypeHolder()
  {
  }

  /**
   * Constructor
   * @param initialValue initial value
   */
  public SeekTypeHolder(SeekType initialValue)
  {
    // With the default constructor value stays null; _write then passes null to the helper
    // unchanged.
    value = initialValue;
  }

  /**
   * Read from input stream
   * @param input input stream
   */
  public void _read(org.omg.CORBA.portable.InputStream input)
  {
    // Replaces value with the SeekType the helper reads from input; the previous value is
    // discarded.
    value = SeekTypeHelper.read(input);
  }

  /**
   * Get TypeCode
   * @return TypeCode
   */
  public org.omg.CORBA.TypeCode _type()
  {
    return SeekTypeHelper.type();
  }

  /**
   * Write into output stream
   * @param output Output stream
   */
  public void _write(org.omg.CORBA.portable.OutputStream output)
  {
    SeekTypeHelper.write(output, value);
  }
}
