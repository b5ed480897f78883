package zalvoza.server.services.wioservice.idl;

/**
 * Holder class for : FileInfo
 */
public final class FileInfoHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * FileInfo value
   */
  public FileInfo value;

  /**
   * Default constructor
   */
  public FileInfoHolder()
  {
  }

  /**
   * Constructor
   * @param initialValue initial value
   */
  public FileInfoHolder(FileInfo initialValue)
  {
    // Stores the reference as given; with the default constructor value stays null until assigned
    // or read.
    value = initialValue;
  }

  /**
   * Read from input stream
   * @param input input stream
   */
  public void _read(org.omg.CORBA.portable.InputStream input)
  {
    // Replaces value with what the helper reads; any earlier FileInfo is discarded, not merged.
    value = FileInfoHelper.read(input);
  }

  /**
   * Get TypeCode
   * @return TypeCode
   */
  public org.omg.CORBA.TypeCode _type()
  {
    // Uses the helper's TypeCode so this holder describes the same type that its read and write
    // use.
    return FileInfoHelper.type();
  }

  /**
   * Write into output stream
   * @param output Output stream
   */
  public void _write(org.omg.CORBA.portable.OutputStream output)
  {
    FileInfoHelper.write(output, value);
  }
}
