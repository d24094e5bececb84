/*
 * Models a company_area row as a tree node whose parent is found through pid, and builds strings
 * from a flat list of all areas. getById does the lookup for both builders: createTreeName climbs
 * from an area's parent upward collecting names, while creteAreaSortNo climbs from the area itself
 * collecting padded sort values. The transient child, buildingInfo and sortNo fields are not
 * columns and are filled by other code.
 */
package cn.belrilia.modules.health.entity.base.company;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
@Table(name = "company_area")
public class CompanyArea implements Serializable {
    @Column(name = "tree_path_name")
    private String treePathName;
    private Byte level;
    private Integer sort;
    @Column(name = "tree_path")
    private String treePath;
    @Column(name = "area_name")
    private String areaName;
    private Long cid;
    @Transient
    private CompanyAreaBuildingInfo buildingInfo;
    private Long pid;
    @Column(name = "is_valid")
    private Boolean isValid;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Transient
    private List<CompanyArea> child = new ArrayList<>();
    @Transient
    private String sortNo;
    @Column(name = "create_date")
    private Date createDate;

    private static final long serialVersionUID = 1L;

    /**
     * Linear scan that returns the first match; a null id or no match gives null, and a null list
     * throws.
     */
    public static CompanyArea getById(List<CompanyArea> allAreas, Long id) {
        return id == null ? null : allAreas.stream().filter(a -> id.equals(a.getId())).findFirst().orElse(null);
    }

    /**
     * 上级区域的名称路径，每级名称后接 "/"，如 "一车间/二工段/"
     */
    public static String createTreeName(List<CompanyArea> allAreas, Long areaId) {
        StringBuilder sb = new StringBuilder();
        CompanyArea area = getById(allAreas, areaId);
        // The depth cap of allAreas.size() ends the walk even if pid links loop. An id not in the
        // list, or a top-level area, gives the empty string.
        for (int depth = 0; area != null && depth < allAreas.size(); depth++) {
            area = getById(allAreas, area.getPid());
            if (area != null) {
                sb.insert(0, area.getAreaName() + "/");
            }
        }
        return sb.toString();
    }

    /**
     * 区域排序号：从顶级区域到该区域，每级的 sort 补足 4 位后接 "-"，如 "0001-0003-"；区域不在列表中时为空串
     */
    public static String creteAreaSortNo(List<CompanyArea> allAreas, Long areaId) {
        StringBuilder sb = new StringBuilder();
        CompanyArea area = getById(allAreas, areaId);
        for (int depth = 0; area != null && depth < allAreas.size(); depth++) {
            // A null sort becomes 0000-, and a sort above 9999 prints all its digits, making that
            // segment longer than four characters.
            sb.insert(0, String.format("%04d-", area.getSort() == null ? 0 : area.getSort()));
            area = getById(allAreas, area.getPid());
        }
        return sb.toString();
    }
}
