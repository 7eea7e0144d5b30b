/*
 * Turns a semicolon-separated text of singer records into groups and flattens those groups into
 * list rows. parseSingerData keeps only records with exactly five comma fields. It starts a new
 * group whenever a record's group name differs from the previous record's. getSingerByType then
 * filters the groups by type into DataItem rows, adding a header before each group's first
 * matching singer.
 */
package com.ralrelix.music.yhmusic.singer.parse;

import com.ralrelix.music.yhmusic.model.DataItem;
import com.ralrelix.music.yhmusic.utils.Preferences;

import java.util.ArrayList;
import java.util.List;

public class SingerParseUtil {

    public static final List<SingerGroup> parseSingerData(String data){

        List<SingerGroup> singerGroups = new ArrayList<>();

        System.currentTimeMillis();
        //每条记录: id,name,groupName,type,image; 以分号分隔
        String[] singerStr = data.split(";");

        SingerGroup singerGroup = null;
        for(int i=0; i<singerStr.length; i++){
            String[] content = singerStr[i].split(",");
            // Records with more or fewer than five fields are skipped silently; a non-numeric type
            // field throws NumberFormatException.
            if(content.length == 5){
                Singer singer = new Singer();
                singer.id = content[0].trim();
                singer.name = content[1].trim();
                singer.groupName = content[2].trim();
                singer.type = Integer.valueOf(content[3].trim());
                // The image field is not trimmed, unlike the other four.
                singer.image = content[4];

                if(singer.groupName.equals("~")){
                    singer.groupName = "#";
                }

                // Grouping compares only with the previous record, so input must be sorted by
                // group: records in groups A, B, A yield three groups.
                if(singerGroup == null){
                    singerGroup = new SingerGroup();
                    singerGroup.groupName = singer.groupName;
                    singerGroups.add(singerGroup);
                }else if(!singerGroup.groupName.equals(singer.groupName)){
                    singerGroup = new SingerGroup();
                    singerGroup.groupName = singer.groupName;
                    singerGroups.add(singerGroup);
                }

                singerGroup.addSinger(singer);
            }
        }

        return singerGroups;
    }

    /**
     * Prepends the stored image host to the relative path.
     */
    public static String getSingerImage(String url){
        return Preferences.getImageHost() + url;
    }

    public static List<DataItem> getSingerByType(int type, List<SingerGroup> data){

        // Returns null, not an empty list, for null or empty input.
        if(data == null || data.isEmpty()){
            return null;
        }

        List<DataItem> list = new ArrayList<>();

        // Type 0 keeps every singer and also puts two fixed rows, DataItem(3) and then
        // DataItem(2), before the groups.
        if(type == 0){
            list.add(new DataItem(3));
            list.add(new DataItem(2));
        }

        for(int i=0; i<data.size(); i++){
            SingerGroup group = data.get(i);
            boolean isFirst = true;

            for(int ii=0; ii<group.singers.size(); ii++){
                Singer singer = group.singers.get(ii);
                if(type == 0 || singer.type == type){
                    DataItem di = new DataItem(singer);
                    // The bottom flag goes on the group's last singer by index; if the filter
                    // drops that singer, no row in the group is flagged.
                    if(ii == group.singers.size() - 1){
                        di.setBottom(true);
                    }

                    // A header is added only before a group's first matching singer, so a group
                    // with no matches produces no rows.
                    if(isFirst){
                        list.add(new DataItem(group.groupName));
                        isFirst = false;
                    }
                    list.add(di);
                }
            }
        }

        return list;
    }
}
