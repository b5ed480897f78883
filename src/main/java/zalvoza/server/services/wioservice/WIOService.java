package zalvoza.server.services.wioservice;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

import zalvoza.server.services.wioservice.idl.WIOFileSystem;
import zalvoza.server.services.wioservice.idl.WIOFileSystemPOATie;
import zalvoza.server.services.wioservice.idl.WIOServiceException;

/**
 * Inicia o serviço WIO sobre um diretório de dados.
 */
public class WIOService {

  /**
   * Inicia o serviço: cria o ORB, ativa o sistema de arquivos, grava seu IOR em wio.ior e atende até ser parado.
   *
   * @param args O diretório de dados em args[0].
   * @throws Exception Se o serviço não puder ser iniciado.
   */
  public static void main(String[] args) throws Exception {
    File dataDir = new File(args[0]).getAbsoluteFile();
    Properties settings = loadProperties(new File(dataDir, "wio.properties"));
    System.setProperty("org.glassfish.gmbal.no.multipleUpperBoundsException", "true");
    Properties orbProperties = new Properties();
    orbProperties.setProperty("com.sun.corba.ee.ORBServerHost", settings.getProperty("host", "localhost"));
    ORB orb = ORB.init(new String[0], orbProperties);
    POA poa = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
    poa.the_POAManager().activate();
    WIOFileSystemPOATie tie = new WIOFileSystemPOATie(new WIOServiceFileSystem(dataDir, settings, orb, poa));
    WIOFileSystem fileSystem = tie._this(orb);
    String ior = orb.object_to_string(fileSystem);
    Files.write(new File(dataDir, "wio.ior").toPath(), ior.getBytes(StandardCharsets.US_ASCII));
    System.out.println(ior);
    orb.run();
  }

  /**
   * Lê um arquivo de propriedades; um arquivo ausente dá propriedades vazias.
   *
   * @param file O arquivo.
   * @return As propriedades lidas.
   * @throws WIOServiceException Se o arquivo não puder ser lido.
   */
  static Properties loadProperties(File file) throws WIOServiceException {
    Properties properties = new Properties();
    if (file.isFile()) {
      try (InputStream input = new FileInputStream(file)) {
        properties.load(input);
      } catch (IOException e) {
        throw failure(e);
      }
    }
    return properties;
  }

  /**
   * Converte um erro de entrada e saída na exceção do serviço.
   *
   * @param e O erro.
   * @return A exceção com a mensagem do erro.
   */
  static WIOServiceException failure(IOException e) {
    return new WIOServiceException(e.toString());
  }
}
