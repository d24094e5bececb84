/*
 * Names two formatter kinds: length and contain.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

public enum FormatterType {
    length,
    contain;
}
