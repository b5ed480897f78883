package zalvoza.server.services.wioservice.idl;

/**
 * Holder class for : AlgorithmInfo
 */
public final class AlgorithmInfoHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * AlgorithmInfo value
   */
  public AlgorithmInfo value;

  /**
   * Default constructor
   */
  public AlgorithmInfoHolder()
  {
  }

  /**
   * Constructor
   * @param initialValue initial value
   */
  public AlgorithmInfoHolder(AlgorithmInfo initialValue)
  {
    // Stores the reference as given. The holder lets a caller receive an AlgorithmInfo through an
    // out or inout parameter.
    value = initialValue;
  }

  /**
   * Read from input stream
   * @param input input stream
   */
  public void _read(org.omg.CORBA.portable.InputStream input)
  {
    // Replaces value outright with what the helper reads; any previous value is discarded.
    value = AlgorithmInfoHelper.read(input);
  }

  /**
   * Get TypeCode
   * @return TypeCode
   */
  public org.omg.CORBA.TypeCode _type()
  {
    return AlgorithmInfoHelper.type();
  }

  /**
   * Write into output stream
   * @param output Output stream
   */
  public void _write(org.omg.CORBA.portable.OutputStream output)
  {
    AlgorithmInfoHelper.write(output, value);
  }
}
