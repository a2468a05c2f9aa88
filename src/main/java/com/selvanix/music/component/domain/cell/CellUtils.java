/*
 * Splits a flat list into row models of a caller-given class, numInRow items each with the last
 * row possibly shorter, and stamps each BaseModel item with its position in the flat list.
 */
package com.selvanix.music.component.domain.cell;

import com.selvanix.music.component.biz.BaseModel;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class CellUtils {

    @SuppressWarnings("all")
    public static List<ICellViewModel> groupIntoCells(Class RowCellViewClass, List songs) {
        return groupIntoCells(RowCellViewClass, 3, songs);
    }

    @SuppressWarnings("all")
    public static List<ICellViewModel> groupIntoCells(Class RowCellViewClass, int numInRow, List songs) {
        // A null input returns null, while an empty list returns an empty list.
        if (songs != null) {
            // Ceiling division: 7 items with numInRow 3 give 7/3 = 2 plus 1 for the remainder, so
            // 3 cells holding indices 0-2, 3-5 and 6; numInRow 0 throws ArithmeticException.
            int cellCount = songs.size() / numInRow;
            if (songs.size() % numInRow != 0) {
                cellCount += 1;
            }
            List<ICellViewModel> cellList = new ArrayList(cellCount);
            for (int cellIndex = 0; cellIndex < cellCount; ++cellIndex) {
                try {
                    // The class needs a public no-argument constructor and must implement
                    // ICellViewModel; if reflection fails the error is printed and that cell is
                    // skipped, so the result has fewer cells and a gap in group indices.
                    ICellViewModel artistListCellViewModel = (ICellViewModel) RowCellViewClass.getConstructor().newInstance();
                    artistListCellViewModel.setGroupIndex(cellIndex);
                    int songStart = cellIndex * numInRow;
                    for (int i = songStart; i < songStart + numInRow; ++i) {
                        if (i < songs.size()) {
                            Object item = songs.get(i);
                            if (item instanceof BaseModel) {
                                //设置埋点数据
                                ((BaseModel) item).trackPos = i;
                            }
                            artistListCellViewModel.addRowItem(item);
                        }
                    }
                    cellList.add(artistListCellViewModel);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
            return cellList;
        }
        return null;
    }
}
