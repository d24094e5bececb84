/*
 * Decides which archive record items are required and whether each is finished, under two
 * requirement sets: the group fields and the hg fields. Entity items are judged only by their own
 * requirement codes. The detail VO variants first check for catalogue mode and otherwise fall back
 * to catalogue upload codes for types 2 to 4. Every list method turns a null input into a new
 * empty list and only filters, so the input is left unchanged. All filters share isRequired and
 * isFinished, so changing a requirement code affects every list.
 */
package cn.belrilia.modules.health.util;

import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFileItem;
import cn.belrilia.modules.health.enums.archive.ArchiveFilteItemDataStateEnum;
import cn.belrilia.modules.health.enums.archive.LiteArchiveRequiredEnum;
import cn.belrilia.modules.health.vo.litearchive.LiteArchiveFileDetailVo;

import java.time.Year;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.BinaryOperator;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * 档案记录项工具：必填项的筛选与完成判断
 */
public class LiteArchiveUtils {

    /** 同一档案有多条同名记录项时，保留最后更新的一条 */
    public static final BinaryOperator<LiteArchiveFileItem> filteItemMergeFunction = (a, b) ->
            b.getUpdateDate() != null && (a.getUpdateDate() == null || b.getUpdateDate().after(a.getUpdateDate())) ? b : a;

    /** 合规档案默认统计的年份：上一年和当年 */
    public static List<Integer> getHgArchiveYear() {
        // Reads the year from the system clock in the default time zone. For current year Y, the
        // result is [Y-1, Y] in a new mutable list.
        int year = Year.now().getValue();
        return new ArrayList<>(Arrays.asList(year - 1, year));
    }

    /**
     * Only builds and returns a new item. The optional setter runs last, so it can overwrite any
     * of the four fields set before it.
     */
    public static LiteArchiveFileItem appendFileItem(Long liteArchiveId, Long fileNameId, String fileIds,
                                                     String referFileIds, Consumer<LiteArchiveFileItem> setter) {
        LiteArchiveFileItem item = new LiteArchiveFileItem();
        item.setLiteArchiveId(liteArchiveId);
        item.setFileNameId(fileNameId);
        item.setFileIds(fileIds);
        item.setReferFileIds(referFileIds);
        if (setter != null) {
            setter.accept(item);
        }
        return item;
    }

    /**
     * 集团要求的记录项；finished 为 null 取全部，true 取已完成，false 取未完成
     */
    public static List<LiteArchiveFileItem> getCommonRequiredList(List<LiteArchiveFileItem> items, Boolean finished) {
        // An item is kept only when its own requirement is set and is not NO. finished is unboxed
        // only after the null check, so a null finished never throws.
        return items == null ? new ArrayList<>() : items.stream()
                .filter(i -> isRequired(i.getIsRequired())
                        && (finished == null || finished == isFinished(i.getIsRequired(), i.getFileIds(), i.getReferFileIds(), i.getDataState())))
                .collect(Collectors.toList());
    }

    /**
     * 用人单位（合规）要求的记录项；finished 同上
     */
    public static List<LiteArchiveFileItem> getHgRequiredList(List<LiteArchiveFileItem> items, Boolean finished) {
        // Follows the same rule as getCommonRequiredList but reads hgIsRequired and hgDataState.
        // File ids are shared by both sets.
        return items == null ? new ArrayList<>() : items.stream()
                .filter(i -> isRequired(i.getHgIsRequired())
                        && (finished == null || finished == isFinished(i.getHgIsRequired(), i.getFileIds(), i.getReferFileIds(), i.getHgDataState())))
                .collect(Collectors.toList());
    }

    public static List<LiteArchiveFileDetailVo> getCommonRequiredListVo(List<LiteArchiveFileDetailVo> items, Boolean finished) {
        // Catalogue mode is tested first and replaces the requirement check entirely. Example:
        // type 1 with a null isRequired, needCollect true and a non-blank fileIds counts as
        // finished.
        return items == null ? new ArrayList<>() : items.stream()
                .filter(i -> byCatalogue(i, i.getIsRequired()) ? collected(i, finished) : (isRequired(commonRequired(i))
                        && (finished == null || finished == isFinished(commonRequired(i), i.getFileIds(), i.getReferFileIds(), i.getDataState()))))
                .collect(Collectors.toList());
    }

    public static List<LiteArchiveFileDetailVo> getHgRequiredListVo(List<LiteArchiveFileDetailVo> items, Boolean finished) {
        // Mirrors getCommonRequiredListVo with the hg fields. Catalogue mode here still reads the
        // shared needCollect flag and the common dataState, not hgDataState.
        return items == null ? new ArrayList<>() : items.stream()
                .filter(i -> byCatalogue(i, i.getHgIsRequired()) ? collected(i, finished) : (isRequired(hgRequired(i))
                        && (finished == null || finished == isFinished(hgRequired(i), i.getFileIds(), i.getReferFileIds(), i.getHgDataState()))))
                .collect(Collectors.toList());
    }

    /**
     * 状态由 updateStatus 按目录计算的档案（类型 2、3、4 之外），其自身没有要求的项两个列表都如 updateStatus：
     * 需收集的目录项都计入，有无记录项都是，有附件或数据齐全即完成
     */
    private static boolean byCatalogue(LiteArchiveFileDetailVo i, Integer ownRequired) {
        return ownRequired == null && !Arrays.asList(2, 3, 4).contains(i.getArchiveType());
    }

    private static boolean collected(LiteArchiveFileDetailVo i, Boolean finished) {
        // needCollect must be exactly TRUE. An item counts as done with either a non-blank fileIds
        // or a FULL data state, and a null finished keeps done and undone items alike.
        return Boolean.TRUE.equals(i.getNeedCollect()) && (finished == null || finished == (i.getFileIds() != null && !i.getFileIds().isBlank()
                || Objects.equals(ArchiveFilteItemDataStateEnum.FULL.getValue(), i.getDataState())));
    }

    /**
     * 记录项自身的要求；类型 2、3、4 的记录项没有时按目录项的要求，集团的只算需收集的项（need_upload），合规的为 hg_need_upload。
     * 没有记录项的目录项不计，如 mutilArchiveUpdateStatus
     */
    private static Integer commonRequired(LiteArchiveFileDetailVo i) {
        // Example: type 3, itemId 7, a null isRequired and needCollect true give needUpload. With
        // needCollect false the result is NO, so the item drops out. A null itemId returns the
        // null isRequired.
        return i.getIsRequired() != null || i.getItemId() == null ? i.getIsRequired()
                : Boolean.TRUE.equals(i.getNeedCollect()) ? i.getNeedUpload() : LiteArchiveRequiredEnum.NO.getCode();
    }

    private static Integer hgRequired(LiteArchiveFileDetailVo i) {
        // Unlike commonRequired, the hg fallback ignores needCollect and takes hgNeedUpload, which
        // may itself be null.
        return i.getHgIsRequired() != null || i.getItemId() == null ? i.getHgIsRequired() : i.getHgNeedUpload();
    }

    private static boolean isRequired(Integer required) {
        // Null and NO both mean not required. Any other code, known or not, counts as required.
        return required != null && !LiteArchiveRequiredEnum.NO.getCode().equals(required);
    }

    /**
     * 需上传附件的要有附件，需数据完整的要数据齐全，两者都要求的两者都满足，参考附件的要有参考附件
     */
    private static boolean isFinished(Integer required, String fileIds, String referFileIds, Integer dataState) {
        // Whitespace-only ids count as no file; for example, " " is not an attachment.
        boolean hasFile = fileIds != null && !fileIds.isBlank();
        boolean full = Objects.equals(ArchiveFilteItemDataStateEnum.FULL.getValue(), dataState);
        if (LiteArchiveRequiredEnum.UPLOAD.getCode().equals(required)) {
            return hasFile;
        }
        if (LiteArchiveRequiredEnum.DATA.getCode().equals(required)) {
            return full;
        }
        if (LiteArchiveRequiredEnum.UPLOADANDDATA.getCode().equals(required)) {
            return hasFile && full;
        }
        if (LiteArchiveRequiredEnum.REFER.getCode().equals(required)) {
            return referFileIds != null && !referFileIds.isBlank();
        }
        // Any other code, including NO and null, gives false.
        return false;
    }
}
