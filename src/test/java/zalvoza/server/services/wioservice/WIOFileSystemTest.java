/*
 * Tests the file system root as a client reaches it through the IOR, against the data directory
 * the support class writes: users alice, bob and carol, with bob's shared project readable by
 * alice and writable by carol. Refusals are checked with assertRefused, which matches part of the
 * WIOServiceException message. All tests share one running service and one static fileSystem. Any
 * project a test opens must therefore be destroyed before the test ends, or it still counts
 * against maxOpenedProjects=3 in later tests.
 */
package zalvoza.server.services.wioservice;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import zalvoza.server.services.wioservice.idl.AlgorithmInfo;
import zalvoza.server.services.wioservice.idl.AlgorithmParameter;
import zalvoza.server.services.wioservice.idl.UserProject;
import zalvoza.server.services.wioservice.idl.WIOProject;

/**
 * Testa as operações do sistema de arquivos por um cliente do serviço.
 */
class WIOFileSystemTest extends WIOServiceTestSupport {

  @Test
  void answersVersionSeparatorAndLimits() throws Exception {
    assertEquals("1.0.0", fileSystem.getServerVersion());
    assertEquals("/", fileSystem.getSeparatorChar());
    // 1 comes from maxReadKb in wio.properties; no maxWriteKb key is written there, yet the
    // service answers 1024.
    assertEquals(1, fileSystem.getMaxReadKb());
    assertEquals(1024, fileSystem.getMaxWriteKb());
    // Matches maxOpenedProjects=3 in wio.properties.
    assertEquals(3, fileSystem.getMaxOpenedProjects());
  }

  @Test
  void checksPasswords() {
    assertTrue(fileSystem.checkPassword("alice", "secret"));
    // A wrong password and an unknown user both give false rather than an exception.
    assertFalse(fileSystem.checkPassword("alice", "pw"));
    assertFalse(fileSystem.checkPassword("nobody", "secret"));
  }

  @Test
  void listsAndOpensOwnProjects() throws Exception {
    // assertArrayEquals is order sensitive, so the names come back sorted, and only alice's own
    // directories are listed, not bob's shared one.
    assertArrayEquals(new String[] { "p1", "p2" }, fileSystem.getProjects("alice", "secret"));
    WIOProject project = fileSystem.openProject("alice", "secret", "p2");
    assertEquals("p2", project.getId());
    assertEquals("alice", project.getUser());
    // The count is for the whole service, so it is 1 here only if earlier tests destroyed their
    // projects.
    assertEquals(1, fileSystem.getNumOpenedProjects());
    project.destroy();
    assertEquals(0, fileSystem.getNumOpenedProjects());
    assertRefused("wrong user or password", () -> fileSystem.getProjects("alice", "pw"));
    assertRefused("wrong user or password", () -> fileSystem.openProject("alice", "pw", "p1"));
    // shared exists but belongs to bob, so opening it as alice's own project is refused.
    assertRefused("unknown project", () -> fileSystem.openProject("alice", "secret", "shared"));
  }

  @Test
  void listsAndOpensProjectsSharedWithTheUser() throws Exception {
    // Only bob/shared.properties names alice under readers; mine has no properties file.
    UserProject[] shared = fileSystem.getProjectsFromOthers("alice", "secret");
    assertEquals(1, shared.length);
    assertEquals("bob", shared[0].userId);
    assertEquals("shared", shared[0].projectId);
    assertEquals(0, fileSystem.getProjectsFromOthers("bob", "pw").length);
    WIOProject project = fileSystem.openProjectFromOthers("alice", "secret", "bob", "shared");
    // The project reports its owner bob, not alice who opened it.
    assertEquals("bob", project.getUser());
    project.destroy();
    assertRefused("not shared with alice", () -> fileSystem.openProjectFromOthers("alice", "secret", "bob", "mine"));
    // p1 is alice's project, so bob has no project by that name.
    assertRefused("unknown project", () -> fileSystem.openProjectFromOthers("alice", "secret", "bob", "p1"));
  }

  @Test
  void refusesProjectsOverTheLimit() throws Exception {
    // Bob's project fills the third slot, so the limit counts projects of all users together.
    WIOProject[] projects = {
        fileSystem.openProject("alice", "secret", "p1"),
        fileSystem.openProject("alice", "secret", "p2"),
        fileSystem.openProject("bob", "pw", "mine") };
    // Even p1, which is already open, cannot be opened a second time while the limit is reached.
    assertRefused("limit of 3 open projects", () -> fileSystem.openProject("alice", "secret", "p1"));
    // Freeing the slots keeps the limit from leaking into the other tests that share the service.
    for (WIOProject project : projects) {
      project.destroy();
    }
    // Succeeds only because destroy lowered the count.
    fileSystem.openProject("alice", "secret", "p1").destroy();
  }

  @Test
  void preLogin2WebAddressesTheWebClient() {
    // An empty anonymous subclass gives a concrete instance of the value type, the same way the
    // default factory builds one.
    AlgorithmParameter parameter = new AlgorithmParameter() {
    };
    parameter.name = "depth";
    parameter.value = "10 m";
    AlgorithmInfo algorithm = new AlgorithmInfo("migration", "2.1", new AlgorithmParameter[] { parameter });
    // The URL carries login, project, algorithm and version, then each parameter as name=value,
    // form encoded, so "10 m" becomes "10+m".
    assertEquals("http://localhost:8080/wio?login=alice&project=p1&algorithm=migration&version=2.1&depth=10+m",
        fileSystem.preLogin2Web("alice", "secret", "p1", algorithm));
    // A wrong password gives an empty string rather than an exception.
    assertEquals("", fileSystem.preLogin2Web("alice", "pw", "p1", algorithm));
    // mine is bob's project, not alice's, so the answer is empty too.
    assertEquals("", fileSystem.preLogin2Web("alice", "secret", "mine", algorithm));
  }
}
