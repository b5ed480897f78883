package zalvoza.server.services.wioservice.idl;

/**
 * Holder class for : AlgorithmParameters
 */
public final class AlgorithmParametersHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * AlgorithmParameters value
   */
  public AlgorithmParameter[] value;

  /**
   * Default constructor
   */
  public AlgorithmParametersHolder()
  {
  }

  /**
   * Constructor
   * @param initialValue initial value
   */
  public AlgorithmParametersHolder(AlgorithmParameter[] initialValue)
  {
    // Keeps the caller's array reference, so changes made to that array after construction are
    // what _write sends.
    value = initialValue;
  }

  /**
   * Read from input stream
   * @param input input stream
   */
  public void _read(org.omg.CORBA.portable.InputStream input)
  {
    // Assigns the array the helper returns; the previously held array is not passed in and stays
    // unchanged.
    value = AlgorithmParametersHelper.read(input);
  }

  /**
   * Get TypeCode
   * @return TypeCode
   */
  public org.omg.CORBA.TypeCode _type()
  {
    return AlgorithmParametersHelper.type();
  }

  /**
   * Write into output stream
   * @param output Output stream
   */
  public void _write(org.omg.CORBA.portable.OutputStream output)
  {
    AlgorithmParametersHelper.write(output, value);
  }
}
