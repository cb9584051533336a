// Stand-in for the InMobi SDK's cell helper, over TelephonyManager.getAllCellInfo: the
// neighbouring cells and the serving cell, each named by its CellIdentity. Without the location
// permission they throw.
package com.inmobi.sdk.device.cell;

import android.content.Context;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

public final class CellUtils {

    private static List<CellInfo> cells(Context context) {
        List<CellInfo> cells = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getAllCellInfo();
        return cells == null ? new ArrayList<CellInfo>() : cells;
    }

    public static List getNeighborCells(Context context) {
        List neighbors = new ArrayList();
        for (CellInfo cell : cells(context)) {
            if (!cell.isRegistered()) neighbors.add(String.valueOf(cell.getCellIdentity()));
        }
        return neighbors;
    }

    public static Cell getCurrentCell(Context context) {
        Cell current = new Cell();
        for (CellInfo cell : cells(context)) {
            if (cell.isRegistered()) current.cellId = String.valueOf(cell.getCellIdentity());
        }
        return current;
    }

    public static final class Cell {
        public String cellId;
    }
}
