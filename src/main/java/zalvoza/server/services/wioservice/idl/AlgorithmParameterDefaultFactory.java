package zalvoza.server.services.wioservice.idl;

import java.io.Serializable;

import org.omg.CORBA.portable.ValueFactory;

/**
 * Fábrica padrão do valuetype {@link AlgorithmParameter}: o ORB a usa para ler um parâmetro recebido.
 */
public class AlgorithmParameterDefaultFactory implements ValueFactory {

  /**
   * Lê um parâmetro do stream em uma instância concreta.
   *
   * @param input O stream de entrada.
   * @return O parâmetro lido.
   */
  public Serializable read_value(org.omg.CORBA_2_3.portable.InputStream input) {
    return input.read_value(new AlgorithmParameter() {
    });
  }
}
