package zalvoza.server.services.wioservice;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;
import org.omg.CORBA.ORB;

import zalvoza.server.services.wioservice.idl.WIOFileSystem;
import zalvoza.server.services.wioservice.idl.WIOFileSystemHelper;
import zalvoza.server.services.wioservice.idl.WIOProject;
import zalvoza.server.services.wioservice.idl.WIOServiceException;

/**
 * Inicia o serviço sobre um diretório de dados temporário e o alcança como um cliente, pelo IOR.
 */
abstract class WIOServiceTestSupport {

  /** O diretório de dados. */
  @TempDir
  static Path dataDir;

  /** O sistema de arquivos, visto pelo cliente. */
  static WIOFileSystem fileSystem;

  /**
   * Monta o diretório de dados (alice com p1 e p2; bob com mine e shared, lido por alice e
   * escrito por carol),
   * inicia o serviço e obtém o sistema de arquivos pelo IOR.
   */
  @BeforeAll
  static void startService() throws Exception {
    Files.writeString(dataDir.resolve("users.properties"), "alice=secret\nbob=pw\ncarol=pw3\n");
    Files.writeString(dataDir.resolve("wio.properties"), "maxOpenedProjects=3\nmaxOpenedFiles=2\nmaxReadKb=1\n");
    Files.createDirectories(dataDir.resolve("alice/p1/docs"));
    Files.createDirectories(dataDir.resolve("alice/p2"));
    Files.createDirectories(dataDir.resolve("bob/shared"));
    Files.createDirectories(dataDir.resolve("bob/mine"));
    Files.writeString(dataDir.resolve("bob/shared/notes.txt"), "notes");
    Files.writeString(dataDir.resolve("bob/shared.properties"), "readers=alice\nwriters=carol\n");
    // main blocks while serving, so it runs on its own thread and setup goes on as a client.
    Thread server = new Thread(() -> {
      try {
        WIOService.main(new String[] { dataDir.toString() });
      } catch (Exception e) {
        // Runnable cannot throw checked exceptions; this ends only the server thread, and setup
        // then fails on the missing IOR.
        throw new IllegalStateException(e);
      }
    });
    // Daemon, so the still-serving thread does not keep the JVM alive after the tests.
    server.setDaemon(true);
    server.start();
    Path ior = dataDir.resolve("wio.ior");
    // Waits up to 300 × 100 ms, about 30 s, for the service to write its IOR; if the file never
    // appears, readString throws and setup fails.
    for (int i = 0; i < 300 && !Files.exists(ior); i++) {
      Thread.sleep(100);
    }
    ORB orb = ORB.init(new String[0], null);
    fileSystem = WIOFileSystemHelper.narrow(orb.string_to_object(Files.readString(ior)));
  }

  /**
   * Abre o projeto p1 de alice antes de cada teste e o fecha depois.
   */
  abstract static class OnProject extends WIOServiceTestSupport {

    /** O projeto aberto. */
    WIOProject project;

    @BeforeEach
    void openProject() throws Exception {
      this.project = fileSystem.openProject("alice", "secret", "p1");
    }

    @AfterEach
    void destroyProject() throws Exception {
      // Each test opens p1 again, so without this earlier projects would stay open across tests.
      this.project.destroy();
    }
  }

  /**
   * Verifica que a chamada é recusada com uma mensagem que contém o texto.
   */
  static void assertRefused(String text, Executable call) {
    WIOServiceException e = assertThrows(WIOServiceException.class, call);
    // The actual message is shown when the check fails.
    assertTrue(e.message.contains(text), e.message);
  }
}
