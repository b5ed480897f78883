package zalvoza.server.services.wioservice.idl;

/**
 * Holder de projeto.
 */
public final class WIOProjectHolder implements org.omg.CORBA.portable.Streamable {

  /**
   * O projeto.
   */
  public WIOProject value;

  /**
   * Construtor padrão.
   */
  public WIOProjectHolder() {
  }

  /**
   * Construtor com valor inicial.
   *
   * @param initial Valor inicial.
   */
  public WIOProjectHolder(final WIOProject initial) {
    // value may also be left null and filled later by _read.
    value = initial;
  }

  /**
   * @see org.omg.CORBA.portable.Streamable#_type()
   */
  public org.omg.CORBA.TypeCode _type() {
    return WIOProjectHelper.type();
  }

  /**
   * @see org.omg.CORBA.portable.Streamable#_read(org.omg.CORBA.portable.InputStream)
   */
  public void _read(final org.omg.CORBA.portable.InputStream input) {
    // This replaces value with the project reference unmarshalled through WIOProjectHelper, the
    // same helper _write uses.
    value = WIOProjectHelper.read(input);
  }

  /**
   * @see org.omg.CORBA.portable.Streamable#_write(org.omg.CORBA.portable.OutputStream)
   */
  public void _write(final org.omg.CORBA.portable.OutputStream output) {
    WIOProjectHelper.write(output,value);
  }
}
