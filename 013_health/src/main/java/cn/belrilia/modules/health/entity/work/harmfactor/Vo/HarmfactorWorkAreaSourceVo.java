/*
 * Value object for one report row that gathers harm factor names, area ids and names, and a check
 * start time. The collection fields start as empty HashSets, so callers can add to them without
 * null checks. addAreaIdNameMap keeps areaIdNameMapSet free of repeated id/name pairs.
 */
package cn.belrilia.modules.health.entity.work.harmfactor.Vo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import lombok.Data;

import org.apache.commons.collections4.MapUtils;

@Data
public class HarmfactorWorkAreaSourceVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String reportName;

    private String harmFactorNames;

    private String harmFactorNamesAndIds;

    private String areaIds;

    private String chooseAreaInfo;

    private Set<Long> areaIdSet = new HashSet<>();

	private String areaNames;

    private Set<String> areaNameSet = new HashSet<>();

	/**
	 * Each map holds two string keys, "id" and "name"; addAreaIdNameMap is what builds them.
	 */
	private Set<Map<String,String>> areaIdNameMapSet = new HashSet<>();

	private String checkStartTime;

	/**
	 * Primitive flag, so it reads false until set.
	 */
	private boolean hasHisRec;


    /**
     * 添加区域 id/名称 映射，已存在相同 id 与名称的不重复添加
     */
    public void addAreaIdNameMap(String areaId, String areaNames) {
        boolean addFlag = true;
        for (Map<String, String> stringStringMap : areaIdNameMapSet) {
            // When a key is absent, getString returns the "" default, so the equals checks below
            // never see null.
            String id = MapUtils.getString(stringStringMap, "id", "");
            String name = MapUtils.getString(stringStringMap, "name", "");
            // The id is compared as "" + areaId, the same form it is stored in, so a null id is
            // stored and matched as "null". For example, a second call with ("7","A") finds id "7"
            // and name "A" and leaves the set unchanged.
            if (id.equals("" + areaId) && name.equals("" + areaNames)) {
                addFlag = false;
            }
        }
        // The loop has no break and scans every entry; the map is built only when no entry
        // matched.
        if (addFlag) {
            Map<String, String> map = new HashMap<>();
            map.put("id", "" + areaId);
            map.put("name", areaNames);
            areaIdNameMapSet.add(map);
        }
    }

}
