/*
 * Builds a list of Hutool trees from a flat list by handing it to TreeUtil.build, with the nodes
 * whose parent id equals parentId as the roots.
 */
package cn.belrilia.common.util;

import java.util.List;

import cn.hutool.core.lang.tree.Tree;
import cn.hutool.core.lang.tree.TreeUtil;
import cn.hutool.core.lang.tree.parser.NodeParser;

/**
 * 树结构构建
 */
public class TreeBuildUtils {

    /**
     * 由列表构建树, parentId为根节点的父id
     */
    public static <T, K> List<Tree<K>> build(List<T> list, K parentId, NodeParser<T, K> nodeParser) {
        return TreeUtil.build(list, parentId, nodeParser);
    }
}
