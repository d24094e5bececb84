/*
 * Declares an empty class in the regcollect implementation package.
 */
package cn.belrilia.modules.health.supervise.service.regcollect.impl;

public class RegCollectAftImpl {
}
