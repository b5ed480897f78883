package zalvoza.server.services.wioservice.idl;

/**
 * Holder class for : UserProjects
 */
public final class UserProjectsHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * UserProjects value
   */
  public UserProject[] value;

  /**
   * Default constructor
   */
  public UserProjectsHolder()
  {
  }

  /**
   * Constructor
   * @param initialValue initial value
   */
  public UserProjectsHolder(UserProject[] initialValue)
  {
    // Keeps the caller's array reference, so elements changed after construction are what _write
    // sends.
    value = initialValue;
  }

  /**
   * Read from input stream
   * @param input input stream
   */
  public void _read(org.omg.CORBA.portable.InputStream input)
  {
    // Rebinds value to the helper's array; the previously held array is not passed in and stays
    // unchanged.
    value = UserProjectsHelper.read(input);
  }

  /**
   * Get TypeCode
   * @return TypeCode
   */
  public org.omg.CORBA.TypeCode _type()
  {
    return UserProjectsHelper.type();
  }

  /**
   * Write into output stream
   * @param output Output stream
   */
  public void _write(org.omg.CORBA.portable.OutputStream output)
  {
    UserProjectsHelper.write(output, value);
  }
}
