/*
 * Receives incoming CORBA requests for the file system interface and turns each one into a call on
 * the abstract WIOFileSystemOperations methods, which a subclass such as WIOFileSystemPOATie
 * supplies. _invoke looks up the operation name in a static table and decodes the arguments from
 * the request stream in order. It then obtains a reply stream from the response handler and
 * marshals the result into it. Operations that declare WIOServiceException turn it into an
 * exception reply instead of letting it escape.
 */
package zalvoza.server.services.wioservice.idl;

import org.omg.CORBA.portable.InvokeHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

/**
 * Define a implementacao do sistema de arquivos.
 */
public abstract class WIOFileSystemPOA extends Servant implements InvokeHandler, WIOFileSystemOperations {

  /**
   * Mapeia o nome de cada operacao ao seu indice.
   */
  private static final java.util.HashMap<String, Integer> opsHash = new java.util.HashMap<String, Integer>();

  static {
    // Each index must match the case label of the same operation in _invoke. For example, a
    // request named openProject maps to 11 and runs case 11. The table is filled once when the
    // class loads.
    opsHash.put("getMaxWriteKb", 0);
    opsHash.put("getProjects", 1);
    opsHash.put("getMaxOpenedProjects", 2);
    opsHash.put("getNumOpenedProjects", 3);
    opsHash.put("getServerVersion", 4);
    opsHash.put("checkPassword", 5);
    opsHash.put("openProjectFromOthers", 6);
    opsHash.put("getMaxReadKb", 7);
    opsHash.put("getSeparatorChar", 8);
    opsHash.put("preLogin2Web", 9);
    opsHash.put("getProjectsFromOthers", 10);
    opsHash.put("openProject", 11);
  }

  /**
   * Ids do servidor.
   */
  private String[] ids = { "IDL:zalvoza/server/services/wioservice/idl/WIOFileSystem:1.0" };

  /**
   * Retorna o objeto.
   *
   * @return O objeto.
   */
  public WIOFileSystem _this() {
    // narrow turns the generic reference from _this_object() into a typed WIOFileSystem.
    return WIOFileSystemHelper.narrow(this._this_object());
  }

  /**
   * Retorna o objeto.
   *
   * @param orb Um ORB.
   * @return O objeto.
   */
  public WIOFileSystem _this(org.omg.CORBA.ORB orb) {
    return WIOFileSystemHelper.narrow(this._this_object(orb));
  }

  /**
   * @see org.omg.CORBA.portable.InvokeHandler#_invoke(String, org.omg.CORBA.portable.InputStream, org.omg.CORBA.portable.ResponseHandler)
   */
  public org.omg.CORBA.portable.OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream input, org.omg.CORBA.portable.ResponseHandler handler) throws org.omg.CORBA.SystemException {
    // Each of the 12 indices has a case that assigns out, so a known operation never returns null.
    org.omg.CORBA.portable.OutputStream out = null;
    Integer opsIndex = opsHash.get(method);

    // An unknown operation name is rejected with the system exception BAD_OPERATION before any
    // argument is read.
    if (null == opsIndex) {
      throw new org.omg.CORBA.BAD_OPERATION(method + " not found");
    }

    switch (opsIndex.intValue()) {

        case 0: { // getMaxWriteKb
          try {
            // The normal reply is created before the operation runs. If the operation throws
            // WIOServiceException, out is replaced with an exception reply, so only one of the two
            // streams is returned.
            out = handler.createReply();
            // write_long writes a CORBA long, which is 32 bits and matches the Java int.
            out.write_long(getMaxWriteKb());
          }
          catch (WIOServiceException ex0) {
            out = handler.createExceptionReply();
            WIOServiceExceptionHelper.write(out, ex0);
          }

          break;
        }

        case 1: { // getProjects
          try {
            // Arguments are read in the order the caller marshalled them: user id, then password,
            // as in the tie's getProjects.
            String arg0 = input.read_string();
            String arg1 = input.read_string();
            out = handler.createReply();
            ProjectIdsHelper.write(out, getProjects(arg0, arg1));
          }
          catch (WIOServiceException ex0) {
            out = handler.createExceptionReply();
            WIOServiceExceptionHelper.write(out, ex0);
          }

          break;
        }

        case 2: { // getMaxOpenedProjects
          try {
            out = handler.createReply();
            out.write_long(getMaxOpenedProjects());
          }
          catch (WIOServiceException ex0) {
            out = handler.createExceptionReply();
            WIOServiceExceptionHelper.write(out, ex0);
          }

          break;
        }

        case 3: { // getNumOpenedProjects
          try {
            out = handler.createReply();
            out.write_long(getNumOpenedProjects());
          }
          catch (WIOServiceException ex0) {
            out = handler.createExceptionReply();
            WIOServiceExceptionHelper.write(out, ex0);
          }

          break;
        }

        // getServerVersion, checkPassword and preLogin2Web declare no WIOServiceException, so
        // these three cases have no try block and produce only normal replies.
        case 4: { // getServerVersion
          out = handler.createReply();
          out.write_string(getServerVersion());
          break;
        }

        case 5: { // checkPassword
          String arg0 = input.read_string();
          String arg1 = input.read_string();
          out = handler.createReply();
          out.write_boolean(checkPassword(arg0, arg1));
          break;
        }

        case 6: { // openProjectFromOthers
          try {
            // Four strings are read, matching userId, passwd, dstUser and dstProjectId in that
            // order.
            String arg0 = input.read_string();
            String arg1 = input.read_string();
            String arg2 = input.read_string();
            String arg3 = input.read_string();
            out = handler.createReply();
            WIOProjectHelper.write(out, openProjectFromOthers(arg0, arg1, arg2, arg3));
          }
          catch (WIOServiceException ex0) {
            out = handler.createExceptionReply();
            WIOServiceExceptionHelper.write(out, ex0);
          }

          break;
        }

        case 7: { // getMaxReadKb
          try {
            out = handler.createReply();
            out.write_long(getMaxReadKb());
          }
          catch (WIOServiceException ex0) {
            out = handler.createExceptionReply();
            WIOServiceExceptionHelper.write(out, ex0);
          }

          break;
        }

        case 8: { // getSeparatorChar
          try {
            out = handler.createReply();
            out.write_string(getSeparatorChar());
          }
          catch (WIOServiceException ex0) {
            out = handler.createExceptionReply();
            WIOServiceExceptionHelper.write(out, ex0);
          }

          break;
        }

        case 9: { // preLogin2Web
          String arg0 = input.read_string();
          String arg1 = input.read_string();
          String arg2 = input.read_string();
          // The fourth argument is a structured AlgorithmInfo, decoded by its helper after the
          // three strings.
          AlgorithmInfo arg3 = AlgorithmInfoHelper.read(input);
          out = handler.createReply();
          out.write_string(preLogin2Web(arg0, arg1, arg2, arg3));
          break;
        }

        case 10: { // getProjectsFromOthers
          try {
            String arg0 = input.read_string();
            String arg1 = input.read_string();
            out = handler.createReply();
            UserProjectsHelper.write(out, getProjectsFromOthers(arg0, arg1));
          }
          catch (WIOServiceException ex0) {
            out = handler.createExceptionReply();
            WIOServiceExceptionHelper.write(out, ex0);
          }

          break;
        }

        case 11: { // openProject
          try {
            String arg0 = input.read_string();
            String arg1 = input.read_string();
            String arg2 = input.read_string();
            out = handler.createReply();
            WIOProjectHelper.write(out, openProject(arg0, arg1, arg2));
          }
          catch (WIOServiceException ex0) {
            out = handler.createExceptionReply();
            WIOServiceExceptionHelper.write(out, ex0);
          }

          break;
        }

    }

    // The stream returned is either the normal reply or the exception reply of the chosen case.
    return out;
  }

  /**
   * Retorna todas as interfaces do sistema.
   *
   * @param poa O POA.
   * @param obj_id O id do objeto.
   * @return As interfaces.
   */
  public String[] _all_interfaces(POA poa, byte[] obj_id) {
    // The same single-entry id array is returned for every POA and object id, and both parameters
    // are ignored.
    return this.ids;
  }

}
