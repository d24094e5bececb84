package cn.belrilia.modules.health.vo.work;

/**
 * 主要事项基础条目
 */
public class BaseWorkItemVO {
}
