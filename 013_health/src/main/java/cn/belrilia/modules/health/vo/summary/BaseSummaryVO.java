/*
 * Empty common supertype that several summary value objects extend; it adds no state.
 */
package cn.belrilia.modules.health.vo.summary;

public class BaseSummaryVO
{
}
