/*
 * Dispatches incoming CORBA requests for the project interface to the abstract
 * WIOProjectOperations methods that a concrete servant implements. _invoke maps the operation name
 * to an index through a static table and reads that operation's arguments from the request. It
 * then creates a reply and writes the result into it. When a WIOServiceException is thrown, it
 * sends an exception reply instead. Every one of the fifteen cases catches WIOServiceException
 * this way.
 */
package zalvoza.server.services.wioservice.idl;

import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

/**
 * POA para implementar o lado servidor do projeto.
 */
public abstract class WIOProjectPOA extends Servant implements InvokeHandler, WIOProjectOperations {
  /**
   * Mapeia o nome de cada operacao ao seu indice.
   */
  private static final java.util.HashMap<String, Integer> opsHash = new java.util.HashMap<String, Integer>();

  static {
    // Indices 0 to 14 must stay aligned with the case labels in _invoke. Adding an operation needs
    // both a map entry and a case, and a name absent from the map is rejected as BAD_OPERATION.
    opsHash.put("renameFile", 0);
    opsHash.put("getUser", 1);
    opsHash.put("deleteFile", 2);
    opsHash.put("getMaxOpenedFiles", 3);
    opsHash.put("getNumOpenedFiles", 4);
    opsHash.put("createDirectory", 5);
    opsHash.put("getFilesInfo", 6);
    opsHash.put("moveFile", 7);
    opsHash.put("getId", 8);
    opsHash.put("createFile", 9);
    opsHash.put("destroy", 10);
    opsHash.put("copyFile", 11);
    opsHash.put("getRootFile", 12);
    opsHash.put("fileExists", 13);
    opsHash.put("getFile", 14);
  }

  /**
   * Ids do servidor.
   */
  private String[] ids = { "IDL:zalvoza/server/services/wioservice/idl/WIOProject:1.0" };

  /**
   * Obtém o proprio projeto.
   *
   * @return O proprio projeto.
   */
  public WIOProject _this() {
    // Narrows the generic reference from _this_object() to the typed WIOProject.
    return WIOProjectHelper.narrow(this._this_object());
  }

  /**
   * Obtém o proprio projeto.
   *
   * @param orb Um ORB.
   * @return O proprio projeto.
   */
  public WIOProject _this(ORB orb) {
    // Associates the servant with the given ORB via _this_object(orb) before narrowing.
    return WIOProjectHelper.narrow(this._this_object(orb));
  }

  /**
   * @see org.omg.CORBA.portable.InvokeHandler#_invoke(String, org.omg.CORBA.portable.InputStream, org.omg.CORBA.portable.ResponseHandler)
   */
  public org.omg.CORBA.portable.OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream input, org.omg.CORBA.portable.ResponseHandler handler) throws org.omg.CORBA.SystemException {
    org.omg.CORBA.portable.OutputStream out = null;
    // The lookup uses the exact, case-sensitive operation name, since HashMap compares String keys
    // with equals.
    Integer opsIndex = opsHash.get(method);

    if (null == opsIndex) {
      throw new org.omg.CORBA.BAD_OPERATION(method + " not found");
    }

    // Each of the fifteen indices has a case that assigns out, so out is never null after the
    // switch for a known name.
    switch (opsIndex.intValue()) {

        case 0: { // renameFile
          try {
            // The two strings are read in order before the call. A failed read raises a CORBA
            // system exception rather than WIOServiceException, so it is not caught here and
            // leaves _invoke.
            String arg0 = input.read_string();
            String arg1 = input.read_string();
            // For void operations the reply is created and left empty, so a normal reply without a
            // body tells the caller the call succeeded. If the operation throws, out is replaced
            // by an exception reply.
            out = handler.createReply();
            renameFile(arg0, arg1);
          }
          catch (WIOServiceException ex0) {
            out = handler.createExceptionReply();
            WIOServiceExceptionHelper.write(out, ex0);
          }
          break;
        }

        case 1: { // getUser
          try {
            out = handler.createReply();
            out.write_string(getUser());
          }
          catch (WIOServiceException ex0) {
            out = handler.createExceptionReply();
            WIOServiceExceptionHelper.write(out, ex0);
          }

          break;
        }

        // deleteFile takes a single string argument.
        case 2: { // deleteFile
          try {
            String arg0 = input.read_string();
            out = handler.createReply();
            deleteFile(arg0);
          }
          catch (WIOServiceException ex0) {
            out = handler.createExceptionReply();
            WIOServiceExceptionHelper.write(out, ex0);
          }

          break;
        }

        case 3: { // getMaxOpenedFiles
          try {
            out = handler.createReply();
            out.write_long(getMaxOpenedFiles());
          }
          catch (WIOServiceException ex0) {
            out = handler.createExceptionReply();
            WIOServiceExceptionHelper.write(out, ex0);
          }

          break;
        }

        case 4: { // getNumOpenedFiles
          try {
            out = handler.createReply();
            out.write_long(getNumOpenedFiles());
          }
          catch (WIOServiceException ex0) {
            out = handler.createExceptionReply();
            WIOServiceExceptionHelper.write(out, ex0);
          }

          break;
        }

        // The WIOFile result of createDirectory is sent as an object reference through
        // WIOFileHelper.
        case 5: { // createDirectory
          try {
            String arg0 = input.read_string();
            out = handler.createReply();
            WIOFileHelper.write(out, createDirectory(arg0));
          }
          catch (WIOServiceException ex0) {
            out = handler.createExceptionReply();
            WIOServiceExceptionHelper.write(out, ex0);
          }

          break;
        }

        case 6: { // getFilesInfo
          try {
            String arg0 = input.read_string();
            // The boolean comes after the string, and reading them in another order would
            // misdecode the request.
            boolean arg1 = input.read_boolean();
            out = handler.createReply();
            FileInfosHelper.write(out, getFilesInfo(arg0, arg1));
          }
          catch (WIOServiceException ex0) {
            out = handler.createExceptionReply();
            WIOServiceExceptionHelper.write(out, ex0);
          }

          break;
        }

        // moveFile follows the same void pattern as renameFile: two strings in, empty reply on
        // success.
        case 7: { // moveFile
          try {
            String arg0 = input.read_string();
            String arg1 = input.read_string();
            out = handler.createReply();
            moveFile(arg0, arg1);
          }
          catch (WIOServiceException ex0) {
            out = handler.createExceptionReply();
            WIOServiceExceptionHelper.write(out, ex0);
          }

          break;
        }

        case 8: { // getId
          try {
            out = handler.createReply();
            out.write_string(getId());
          }
          catch (WIOServiceException ex0) {
            out = handler.createExceptionReply();
            WIOServiceExceptionHelper.write(out, ex0);
          }
          break;
        }

        // Three strings are read in order and passed positionally to createFile.
        case 9: { // createFile
          try {
            String arg0 = input.read_string();
            String arg1 = input.read_string();
            String arg2 = input.read_string();
            out = handler.createReply();
            WIOFileHelper.write(out, createFile(arg0, arg1, arg2));
          }
          catch (WIOServiceException ex0) {
            out = handler.createExceptionReply();
            WIOServiceExceptionHelper.write(out, ex0);
          }

          break;
        }

        case 10: { // destroy
          try {
            out = handler.createReply();
            // destroy is dispatched like any other void operation, and this class does nothing
            // more with the servant after it returns.
            destroy();
          }
          catch (WIOServiceException ex0) {
            out = handler.createExceptionReply();
            WIOServiceExceptionHelper.write(out, ex0);
          }
          break;
        }

        case 11: { // copyFile
          try {
            String arg0 = input.read_string();
            String arg1 = input.read_string();
            out = handler.createReply();
            copyFile(arg0, arg1);
          }
          catch (WIOServiceException ex0) {
            out = handler.createExceptionReply();
            WIOServiceExceptionHelper.write(out, ex0);
          }

          break;
        }

        case 12: { // getRootFile
          try {
            out = handler.createReply();
            // getRootFile takes no arguments, so nothing is read from input.
            WIOFileHelper.write(out, getRootFile());
          }
          catch (WIOServiceException ex0) {
            out = handler.createExceptionReply();
            WIOServiceExceptionHelper.write(out, ex0);
          }

          break;
        }

        case 13: { // fileExists
          try {
            String arg0 = input.read_string();
            out = handler.createReply();
            // The existence check result is written as a CORBA boolean.
            out.write_boolean(fileExists(arg0));
          }
          catch (WIOServiceException ex0) {
            out = handler.createExceptionReply();
            WIOServiceExceptionHelper.write(out, ex0);
          }

          break;
        }

        case 14: { // getFile
          try {
            // This getFile takes a string, unlike WIOFileOperations.getFile, which takes an int
            // index.
            String arg0 = input.read_string();
            out = handler.createReply();
            WIOFileHelper.write(out, getFile(arg0));
          }
          catch (WIOServiceException ex0) {
            out = handler.createExceptionReply();
            WIOServiceExceptionHelper.write(out, ex0);
          }

          break;
        }

    }

    // Either the normal or the exception reply stream of the chosen case is returned.
    return out;
  }

  /**
   * Obtém os ids do servidor.
   *
   * @param poa O POA.
   * @param obj_id O ID do objeto.
   * @return Os ids do servidor.
   */
  public String[] _all_interfaces(POA poa, byte[] obj_id) {
    // Returns the same array instance every time and ignores poa and obj_id.
    return this.ids;
  }
}
