/*
 * Declares an empty mapper interface with no queries and no base type.
 */
package cn.belrilia.modules.health.supervise.dao.regcollect;

public interface RegCollectAfterMapper {

}
