package zalvoza.server.services.wioservice.idl;

/**
 * Holder for valuetype
 */
public final class AlgorithmParameterHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Stays null after the default constructor until it is assigned or filled by _read.
   */
  public AlgorithmParameter value;

  /**
   * Constructor for a empty holder
   */
  public AlgorithmParameterHolder()
  {
  }

  /**
   * Constructor
   * @param initialValue the valuetype instance
   */
  public AlgorithmParameterHolder(AlgorithmParameter initialValue)
  {
    value = initialValue;
  }

  /**
   * Reader
   * @param istream the <code>InputStream</code> to read the value
   */
  public void _read(org.omg.CORBA.portable.InputStream istream)
  {
    // Overwrites value with the instance read from istream; the old instance is not passed to the
    // helper.
    value = AlgorithmParameterHelper.read(istream);
  }

  /**
   * Get valuetype <code>TypeCode</code>
   * @return valuetype <code>TypeCode</code>
   */
  public org.omg.CORBA.TypeCode _type()
  {
    return AlgorithmParameterHelper.type();
  }

  /**
   * Writer
   * @param ostream the <code>OutputStream</code> to write the value
   */
  public void _write(org.omg.CORBA.portable.OutputStream ostream)
  {
    // Writes whatever value holds at call time, including a replacement made after construction.
    AlgorithmParameterHelper.write(ostream, value);
  }

}
