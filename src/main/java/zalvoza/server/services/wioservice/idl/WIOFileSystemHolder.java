package zalvoza.server.services.wioservice.idl;

/**
 * Holder do sistema de arquivos.
 */
public final class WIOFileSystemHolder implements org.omg.CORBA.portable.Streamable {

  /**
   * O sistema de arquivos.
   */
  public WIOFileSystem value;

  /**
   * Construtor padrão.
   */
  public WIOFileSystemHolder() {
  }

  /**
   * Construtor que atribui o sistema de arquivos.
   *
   * @param initial O sistema inicial.
   */
  public WIOFileSystemHolder(WIOFileSystem initial) {
    // Holders carry out and inout parameters. value may be null until it is set here or by _read.
    this.value = initial;
  }

  /**
   * Obtém o tipo CORBA do sistema de arquivos.
   *
   * @return O tipo do sistema de arquivos.
   */
  public org.omg.CORBA.TypeCode _type() {
    return WIOFileSystemHelper.type();
  }

  /**
   * @see org.omg.CORBA.portable.Streamable#_read(org.omg.CORBA.portable.InputStream)
   */
  public void _read(org.omg.CORBA.portable.InputStream input) {
    // This replaces value with a reference unmarshalled through the same helper that _write uses,
    // so both sides agree on the wire layout.
    this.value = WIOFileSystemHelper.read(input);
  }

  /**
   * @see org.omg.CORBA.portable.Streamable#_write(org.omg.CORBA.portable.OutputStream)
   */
  public void _write(org.omg.CORBA.portable.OutputStream output) {
    WIOFileSystemHelper.write(output, this.value);
  }
}
