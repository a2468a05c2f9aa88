/*
 * Reorders a resolved IP list in place. When the list holds exactly two dotted-quad addresses,
 * they are sorted by last octet, ascending or descending depending on the parity of ipType. Then
 * the first previously used address, if it appears in the list, is moved to the front. A null
 * list, a malformed pair or a missing old address ends the method early.
 */
package com.zenrelin.httpdns.iputil;

import com.zenrelin.httpdns.HttpDnsLogger;
import com.zenrelin.httpdns.IpRecord;

import java.util.ArrayList;

public class IpSegmentSorter {
	public	static void putOldIpAtFirst(ArrayList<IpRecord> newOriginList,ArrayList<IpRecord> oldIpList,int ipType)
	{
		if (newOriginList==null)
		{
			HttpDnsLogger.error("httpdns.HostShareIp", "[putOldIpAtFirst] - newOriginList null ");
			return;
		}
		// 如果是两个ip按规则排序
		if (newOriginList.size() == 2) {

			// ipType 3 gives 1, so the order is descending. A negative odd ipType gives -1, which
			// matches neither branch and leaves the pair as it is.
			int type = ipType % 2; // 0表示正序，1表示逆序

			IpRecord ipRecord1 = newOriginList.get(0);
			IpRecord ipRecord2 = newOriginList.get(1);
			String[] ips1 = null;
			String[] ips2 = null;
			ips1 = ipRecord1.getIp().split("\\.");
			ips2 = ipRecord2.getIp().split("\\.");
			if (ips1 == null || ips2 == null || ips1.length != 4
					|| ips2.length != 4) {
				HttpDnsLogger.error("httpdns.HostShareIp", "ipSegment1 error ");
				return;
			}

			// 如果不是按应该的顺序，那么重新调整位置
			if (type == 0) // 正序
			{

				if (Integer.parseInt(ips1[3]) > Integer.parseInt(ips2[3])) {
					// 第一个元素在第二个元素后面，重新排列
					newOriginList.clear();
					newOriginList.add(ipRecord2);
					newOriginList.add(ipRecord1);

				}

			} else if (type == 1) // 逆序
			{

				if (Integer.parseInt(ips1[3]) < Integer.parseInt(ips2[3])) {
					// 第一个元素在第二个元素前面，重新排列
					newOriginList.clear();
					newOriginList.add(ipRecord2);
					newOriginList.add(ipRecord1);

				}

			}
		}

		// 将老的ip排在第一位

		if ((oldIpList == null) || (oldIpList.size() == 0)) {// 没有老的ip节点
			return;
		}

		IpRecord oldRecord = oldIpList.get(0);
		if (oldRecord == null) {
			return;
		}

		// A single-entry list is left alone, since its only record is already first.
		if (newOriginList.size() >= 2) {
			for (int i = 0; i < newOriginList.size(); i++) {
				IpRecord newRecord = newOriginList.get(i);
				// A null record or IP ends the search and leaves the rest of the order untouched.
				if ((newRecord == null) || (newRecord.getIp() == null)) {
					return;
				}
				if (newRecord.getIp().equals(oldRecord.getIp())) {
					// 将newRecord放到最前面去
					if (i != 0) {
						// Removing the record and inserting it at 0 shifts the earlier records
						// down by one but keeps their relative order.
						newOriginList.remove(i);
						newOriginList.add(0, newRecord);

					}
					return;
				}
			}
		}
	}
}
