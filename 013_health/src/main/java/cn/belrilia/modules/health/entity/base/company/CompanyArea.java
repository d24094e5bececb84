package cn.belrilia.modules.health.entity.base.company;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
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
    private String child;

    private static final long serialVersionUID = 1L;

    /**
     * 区域排序号：从顶级区域到该区域，每级的 sort 补足 4 位后接 "-"，如 "0001-0003-"；区域不在列表中时为空串
     */
    public static String creteAreaSortNo(List<CompanyArea> allAreas, Long areaId) {
        StringBuilder sb = new StringBuilder();
        Long id = areaId;
        for (int depth = 0; id != null && depth < allAreas.size(); depth++) {
            Long findId = id;
            CompanyArea area = allAreas.stream().filter(a -> findId.equals(a.getId())).findFirst().orElse(null);
            if (area == null) {
                break;
            }
            sb.insert(0, String.format("%04d-", area.getSort() == null ? 0 : area.getSort()));
            id = area.getPid();
        }
        return sb.toString();
    }
}
