/*
 * Reads xls or xlsx workbooks, opened from a URL or a local path, into nested lists of cell text.
 * Every reader opens the stream and the workbook in try-with-resources, builds one formula
 * evaluator per workbook and turns each cell into text through cellValue. Most readers go through
 * readSheet, which reads a fixed number of columns from a start row and drops rows whose cells are
 * all blank. getContentFromUrl instead reads every cell of each row and keeps empty rows.
 */
package cn.belrilia.common.util.excel;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * 读取excel(xls/xlsx)内容, 文件以url(oss地址)或本地路径给出
 */
public class ExcelUtil {

    /**
     * The class holds no other state, so this one instance serves all callers.
     */
    private static final ExcelUtil instance = new ExcelUtil();

    private ExcelUtil() {
    }

    public static ExcelUtil getInstance() {
        return instance;
    }

    /**
     * 打开oss文件(url)的输入流
     */
    public InputStream getOssInputStream(String ossfile) throws IOException {
        // Any scheme java.net.URL supports works, including file: URLs; the readers here close the
        // stream they get.
        return new URL(ossfile).openStream();
    }

    /**
     * 读取各sheet的内容
     *
     * @param ossfile     文件url
     * @param validColMap sheet名称 - 有效列数, 只读取其中的sheet
     * @param startRowMap sheet名称 - 数据开始行(从0开始)
     * @return sheet名称 - 行 - 单元格内容, 空行不返回
     */
    public Map<String, ArrayList<ArrayList<String>>> getContent(String ossfile, Map<String, Integer> validColMap,
                                                                Map<String, Integer> startRowMap) throws IOException {
        Map<String, ArrayList<ArrayList<String>>> result = new LinkedHashMap<>();
        // Reuses the ExcelContent reader and keeps only each cell's text, so the same sheet
        // selection, blank-row and column rules apply.
        getContentHasExcelInfo(ossfile, validColMap, startRowMap).forEach((sheetName, rows) -> {
            ArrayList<ArrayList<String>> list = new ArrayList<>();
            rows.forEach(row -> {
                ArrayList<String> cells = new ArrayList<>();
                row.forEach(c -> cells.add(c.getContent()));
                list.add(cells);
            });
            result.put(sheetName, list);
        });
        return result;
    }

    /**
     * 读取各sheet的内容, 单元格带行号和sheet名称
     *
     * @param ossfile     文件url
     * @param validColMap sheet名称 - 有效列数, 只读取其中的sheet
     * @param startRowMap sheet名称 - 数据开始行(从0开始)
     * @return sheet名称 - 行 - 单元格, 空行不返回
     */
    public Map<String, ArrayList<ArrayList<ExcelContent>>> getContentHasExcelInfo(String ossfile, Map<String, Integer> validColMap,
                                                                                  Map<String, Integer> startRowMap) throws IOException {
        Map<String, ArrayList<ArrayList<ExcelContent>>> result = new LinkedHashMap<>();
        try (InputStream is = getOssInputStream(ossfile); Workbook wb = WorkbookFactory.create(is)) {
            FormulaEvaluator evaluator = wb.getCreationHelper().createFormulaEvaluator();
            for (Sheet sheet : wb) {
                // Only sheets named in validColMap are read and the others are skipped; results
                // keep the workbook's sheet order.
                Integer validCol = validColMap.get(sheet.getSheetName());
                if (validCol == null) {
                    continue;
                }
                Integer startRow = startRowMap.get(sheet.getSheetName());
                // A sheet missing from startRowMap starts at row 0; the empty map means no column
                // type overrides.
                result.put(sheet.getSheetName(), readSheet(sheet, evaluator, validCol, startRow == null ? 0 : startRow, Collections.emptyMap()));
            }
        }
        return result;
    }

    /**
     * 读取第一个sheet的内容, 单元格带行号和sheet名称
     *
     * @param validCol   有效列数
     * @param startRow   数据开始行(从0开始)
     * @param colTypeMap 列序号 - 按该类型读取(覆盖单元格格式, 如数字按文本读取)
     * @return 行 - 单元格, 空行不返回
     */
    public List<List<ExcelContent>> getSingleExcelContentHasExcelInfo(String ossfile, int validCol, int startRow,
                                                                      Map<Integer, CellType> colTypeMap) throws IOException {
        try (InputStream is = getOssInputStream(ossfile); Workbook wb = WorkbookFactory.create(is)) {
            // Only the first sheet is read; colTypeMap can mark a column STRING so that its
            // numeric cells come out as plain digits, ignoring their display format.
            return new ArrayList<>(readSheet(wb.getSheetAt(0), wb.getCreationHelper().createFormulaEvaluator(), validCol, startRow, colTypeMap));
        }
    }

    /**
     * 读取指定sheet的全部列
     *
     * @param sheetNumList    要读取的sheet序号(从0开始)
     * @param startRowNumList 对应sheet的数据开始行(从0开始)
     * @return sheet名称 - 行 - 单元格内容, 空行为空列表
     */
    public Map<String, ArrayList<ArrayList<String>>> getContentFromUrl(String url, List<Integer> sheetNumList,
                                                                       List<Integer> startRowNumList) throws IOException {
        Map<String, ArrayList<ArrayList<String>>> result = new LinkedHashMap<>();
        try (InputStream is = getOssInputStream(url); Workbook wb = WorkbookFactory.create(is)) {
            FormulaEvaluator evaluator = wb.getCreationHelper().createFormulaEvaluator();
            for (int i = 0; i < sheetNumList.size(); i++) {
                // sheetNumList and startRowNumList are read in parallel, entry i of one with entry
                // i of the other; an index with no matching sheet makes getSheetAt throw.
                Sheet sheet = wb.getSheetAt(sheetNumList.get(i));
                ArrayList<ArrayList<String>> rows = new ArrayList<>();
                // Rows absent from the sheet still add an empty list, so list positions follow
                // sheet rows from the start row.
                for (int r = startRowNumList.get(i); r <= sheet.getLastRowNum(); r++) {
                    Row row = sheet.getRow(r);
                    ArrayList<String> cells = new ArrayList<>();
                    // getLastCellNum is one past the last cell, or -1 for a row without cells, so
                    // rows can differ in length and a null row stays empty.
                    for (int c = 0; row != null && c < row.getLastCellNum(); c++) {
                        cells.add(cellValue(row.getCell(c), evaluator, null));
                    }
                    rows.add(cells);
                }
                result.put(sheet.getSheetName(), rows);
            }
        }
        return result;
    }

    /**
     * 读取本地excel文件各sheet的内容(从第2行开始)
     *
     * @param cellNumList 各sheet(按序号)的有效列数
     * @return sheet - 行 - 单元格内容, 空行不返回
     */
    public List<List<List<String>>> getContent(String filePath, List<Integer> cellNumList) throws IOException {
        List<List<List<String>>> result = new ArrayList<>();
        try (InputStream is = new FileInputStream(filePath); Workbook wb = WorkbookFactory.create(is)) {
            FormulaEvaluator evaluator = wb.getCreationHelper().createFormulaEvaluator();
            // Sheets are matched to cellNumList by position, and extra list entries or extra
            // sheets are ignored.
            for (int i = 0; i < cellNumList.size() && i < wb.getNumberOfSheets(); i++) {
                List<List<String>> rows = new ArrayList<>();
                // Start row 1 skips the sheet's first row, such as a header.
                for (List<ExcelContent> row : readSheet(wb.getSheetAt(i), evaluator, cellNumList.get(i), 1, Collections.emptyMap())) {
                    List<String> cells = new ArrayList<>();
                    row.forEach(c -> cells.add(c.getContent()));
                    rows.add(cells);
                }
                result.add(rows);
            }
        }
        return result;
    }

    private ArrayList<ArrayList<ExcelContent>> readSheet(Sheet sheet, FormulaEvaluator evaluator, int validCol, int startRow,
                                                        Map<Integer, CellType> colTypeMap) {
        ArrayList<ArrayList<ExcelContent>> rows = new ArrayList<>();
        // getLastRowNum is a 0-based, inclusive index, hence the <= bound.
        for (int r = startRow; r <= sheet.getLastRowNum(); r++) {
            Row row = sheet.getRow(r);
            // Rows that do not exist in the sheet are skipped rather than returned empty.
            if (row == null) {
                continue;
            }
            ArrayList<ExcelContent> cells = new ArrayList<>();
            boolean blank = true;
            for (int c = 0; c < validCol; c++) {
                String value = cellValue(row.getCell(c), evaluator, colTypeMap.get(c));
                // A row counts as blank only if every one of its validCol cells is empty or
                // whitespace.
                blank = blank && StringUtils.isBlank(value);
                // The 0-based row index is stored 1-based, as Excel shows it: index 0 becomes 1.
                cells.add(new ExcelContent(value, (long) r + 1, sheet.getSheetName()));
            }
            if (!blank) {
                rows.add(cells);
            }
        }
        return rows;
    }

    private String cellValue(Cell cell, FormulaEvaluator evaluator, CellType asType) {
        // A missing cell reads as an empty string, so each row from readSheet always has exactly
        // validCol entries.
        if (cell == null) {
            return "";
        }
        // Only literal numeric cells take the special paths; formula cells fall through to
        // DataFormatter, which formats the evaluated result.
        if (cell.getCellType() == CellType.NUMERIC) {
            if (asType == CellType.STRING) {
                // Going through Double.toString avoids binary noise, and stripping zeros gives
                // plain text: 12.0 becomes "12" and 1.50 becomes "1.5". This check comes before
                // the date check, so a STRING override also wins over date formatting.
                return new BigDecimal(Double.toString(cell.getNumericCellValue())).stripTrailingZeros().toPlainString();
            }
            if (DateUtil.isCellDateFormatted(cell)) {
                // Date-formatted cells give yyyy-MM-dd and drop any time of day.
                return new SimpleDateFormat("yyyy-MM-dd").format(cell.getDateCellValue());
            }
        }
        // Any other cell gives the text its format displays in Excel, trimmed.
        return new DataFormatter().formatCellValue(cell, evaluator).trim();
    }
}
