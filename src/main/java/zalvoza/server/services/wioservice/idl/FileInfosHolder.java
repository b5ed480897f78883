package zalvoza.server.services.wioservice.idl;

/**
 * Holder class for : FileInfos
 */
public final class FileInfosHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * FileInfos value
   */
  public FileInfo[] value;

  /**
   * Default constructor
   */
  public FileInfosHolder()
  {
  }

  /**
   * Constructor
   * @param initialValue initial value
   */
  public FileInfosHolder(FileInfo[] initialValue)
  {
    // Keeps the caller's array reference, so edits to that array after construction are what
    // _write sends.
    value = initialValue;
  }

  /**
   * Read from input stream
   * @param input input stream
   */
  public void _read(org.omg.CORBA.portable.InputStream input)
  {
    // Rebinds value to the array the helper returns; the previous array is not passed in and stays
    // unchanged.
    value = FileInfosHelper.read(input);
  }

  /**
   * Get TypeCode
   * @return TypeCode
   */
  public org.omg.CORBA.TypeCode _type()
  {
    return FileInfosHelper.type();
  }

  /**
   * Write into output stream
   * @param output Output stream
   */
  public void _write(org.omg.CORBA.portable.OutputStream output)
  {
    FileInfosHelper.write(output, value);
  }
}
