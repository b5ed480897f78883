package zalvoza.server.services.wioservice.idl;

/**
 * Holder class for : UserProject
 */
public final class UserProjectHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * UserProject value
   */
  public UserProject value;

  /**
   * Default constructor
   */
  public UserProjectHolder()
  {
  }

  /**
   * Constructor
   * @param initialValue initial value
   */
  public UserProjectHolder(UserProject initialValue)
  {
    // Stores the reference as given, letting an operation return a UserProject through an out or
    // inout parameter.
    value = initialValue;
  }

  /**
   * Read from input stream
   * @param input input stream
   */
  public void _read(org.omg.CORBA.portable.InputStream input)
  {
    // Replaces value outright with the helper's result; nothing of the earlier value is kept.
    value = UserProjectHelper.read(input);
  }

  /**
   * Get TypeCode
   * @return TypeCode
   */
  public org.omg.CORBA.TypeCode _type()
  {
    return UserProjectHelper.type();
  }

  /**
   * Write into output stream
   * @param output Output stream
   */
  public void _write(org.omg.CORBA.portable.OutputStream output)
  {
    UserProjectHelper.write(output, value);
  }
}
