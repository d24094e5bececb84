/*
 * Declares a cache mapping plaintext to ciphertext strings, with single and bulk lookups, encrypt
 * and decrypt calls taking a refresh flag, and put and fill methods that store pairs.
 */
package cn.belrilia.modules.common.cache;

import java.util.Collection;
import java.util.Map;

public interface IEncryptCacheService {
  String get(String plainKey);

  String decrypt(String encrypt, Boolean refresh);

  String encrypt(String value, Boolean refresh);

  /**
   * @param plainKeys 明文集合
   */
  Map<String, String> get(Collection<String> plainKeys);

  /**
   * @param encrypts 密文集合
   */
  Map<String, String> decrypt(Collection<String> encrypts);

  void put(String key, String value);

  void fill(String encrypt, String decrypt) ;
}
