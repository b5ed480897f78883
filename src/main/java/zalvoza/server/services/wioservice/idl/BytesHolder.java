package zalvoza.server.services.wioservice.idl;

/**
 * Holder class for : Bytes
 */
public final class BytesHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Bytes value
   */
  public byte[] value;

  /**
   * Default constructor
   */
  public BytesHolder()
  {
  }

  /**
   * Constructor
   * @param initialValue initial value
   */
  public BytesHolder(byte[] initialValue)
  {
    // Keeps the caller's array reference; later changes to its elements show up in what _write
    // sends.
    value = initialValue;
  }

  /**
   * Read from input stream
   * @param input input stream
   */
  public void _read(org.omg.CORBA.portable.InputStream input)
  {
    // value is rebound to the helper's result rather than filled in place, so the old array is
    // left as it was.
    value = BytesHelper.read(input);
  }

  /**
   * Get TypeCode
   * @return TypeCode
   */
  public org.omg.CORBA.TypeCode _type()
  {
    return BytesHelper.type();
  }

  /**
   * Write into output stream
   * @param output Output stream
   */
  public void _write(org.omg.CORBA.portable.OutputStream output)
  {
    BytesHelper.write(output, value);
  }
}
