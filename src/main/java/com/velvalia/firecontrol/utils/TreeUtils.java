/*
 * Turns a flat city list into a tree. Every node whose parent id is "0" becomes a root, and
 * findChild then attaches children recursively. Nodes are changed in place, so the returned roots
 * share objects with the input list.
 */
package com.velvalia.firecontrol.utils;

import com.blankj.utilcode.util.LogUtils;
import com.velvalia.firecontrol.bean.CityList;

import java.util.ArrayList;
import java.util.List;

public class TreeUtils {
    public static List<CityList.CityBean> buidTree(List<CityList.CityBean> list) {
        List<CityList.CityBean> nodeTreeList = new ArrayList<>();
        for (CityList.CityBean node : list) {
            if ("0".equals(node.getCityParentId())) {
                nodeTreeList.add(findChild(node, list));
            }
        }
        LogUtils.e("zzz", nodeTreeList);
        for(CityList.CityBean s : nodeTreeList){
            LogUtils.e("list", s);
        }
        return nodeTreeList;
    }

    /**
     * 递归查找子节点
     */
    public static CityList.CityBean findChild(CityList.CityBean node, List<CityList.CityBean> nodeList) {
        // Each call scans the whole list, so the work grows with the node count times the list
        // size. For example, A (id 1), B (id 2, parent 1) and C (parent 2) give A.children = [B]
        // and B.children = [C]. A node with no children keeps a null child list.
        for (CityList.CityBean child : nodeList) {
            if (child.getCityParentId().equals(node.getCityId())) {
                if (node.getChildren() == null) {
                    node.setChildren(new ArrayList<CityList.CityBean>());
                }
                node.getChildren().add(findChild(child, nodeList));
            }
        }
        return node;
    }
}
