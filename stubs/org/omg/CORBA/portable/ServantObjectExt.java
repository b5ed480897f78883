package org.omg.CORBA.portable;

/**
 * Stand-in para a classe da API OMG que o ORB da glassfish não traz: os stubs gerados pelo JacORB a usam para avisar
 * o ORB do fim de uma chamada local. O ORB da glassfish não cria instâncias dela, então esses avisos nunca ocorrem.
 */
public abstract class ServantObjectExt extends ServantObject {

  /**
   * Avisa que a chamada local terminou normalmente.
   */
  public abstract void normalCompletion();

  /**
   * Avisa que a chamada local terminou com um erro.
   *
   * @param throwable O erro.
   */
  public abstract void exceptionalCompletion(Throwable throwable);
}
