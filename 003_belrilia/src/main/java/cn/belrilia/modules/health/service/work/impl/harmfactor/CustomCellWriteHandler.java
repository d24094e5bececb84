/*
 * Sets each column's width from the text of its header cell in the last header row, right after
 * that cell is written. The width is the text's GBK byte length plus two, capped at 255
 * characters. Data cells and upper header rows leave widths unchanged.
 */
package cn.belrilia.modules.health.service.work.impl.harmfactor;

import com.alibaba.excel.write.handler.CellWriteHandler;
import com.alibaba.excel.write.handler.context.CellWriteHandlerContext;

import java.nio.charset.Charset;

import org.apache.poi.ss.usermodel.Cell;

/**
 * 模板表头：列宽按最后一行表头（列名）的文字长度设置
 */
public class CustomCellWriteHandler implements CellWriteHandler {

    @Override
    public void afterCellDispose(CellWriteHandlerContext context) {
        if (!Boolean.TRUE.equals(context.getHead())
                || context.getRowIndex() != context.getHeadData().getHeadNameList().size() - 1) {
            return;
        }
        Cell cell = context.getCell();
        // GBK counts a Chinese character as two bytes and an ASCII one as one, so 姓名 gives 4 + 2 =
        // 6, which becomes 6 * 256 = 1536 in POI's units of 1/256 character.
        int length = cell.getStringCellValue().getBytes(Charset.forName("GBK")).length + 2;
        context.getWriteSheetHolder().getSheet().setColumnWidth(cell.getColumnIndex(), Math.min(length, 255) * 256);
    }
}
