package zalvoza.server.services.wioservice.idl;

/**
 * Holder class for : ProjectIds
 */
public final class ProjectIdsHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * ProjectIds value
   */
  public String[] value;

  /**
   * Default constructor
   */
  public ProjectIdsHolder()
  {
  }

  /**
   * Constructor
   * @param initialValue initial value
   */
  public ProjectIdsHolder(String[] initialValue)
  {
    // Keeps the caller's String array reference; element changes made later are what _write sends.
    value = initialValue;
  }

  /**
   * Read from input stream
   * @param input input stream
   */
  public void _read(org.omg.CORBA.portable.InputStream input)
  {
    // Replaces the whole array reference with the helper's result; the former array is left
    // untouched.
    value = ProjectIdsHelper.read(input);
  }

  /**
   * Get TypeCode
   * @return TypeCode
   */
  public org.omg.CORBA.TypeCode _type()
  {
    return ProjectIdsHelper.type();
  }

  /**
   * Write into output stream
   * @param output Output stream
   */
  public void _write(org.omg.CORBA.portable.OutputStream output)
  {
    ProjectIdsHelper.write(output, value);
  }
}
