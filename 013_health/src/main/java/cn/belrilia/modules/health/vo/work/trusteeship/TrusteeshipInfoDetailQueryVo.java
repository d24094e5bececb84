/*
 * A quarterly check's items, in full and split into unchecked, non-conforming and reasonable
 * lists; the three split lists start empty, the full list null.
 */
package cn.belrilia.modules.health.vo.work.trusteeship;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class TrusteeshipInfoDetailQueryVo implements Serializable {
    private List<TrusteeshipInfoDetailView> detailList;
    private List<TrusteeshipInfoDetailView> uncheckedItemList = new ArrayList<>();
    private List<TrusteeshipInfoDetailView> nonConformanceItemList = new ArrayList<>();
    private List<TrusteeshipInfoDetailView> reasonableItemList = new ArrayList<>();

    private static final long serialVersionUID = 1L;
}
