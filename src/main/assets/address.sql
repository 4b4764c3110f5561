-- builds address.db3 (read by tools/MyDBHelper): region_type 1 province, 2 city, 3 district
PRAGMA page_size=1024;
CREATE TABLE address(region_id INTEGER PRIMARY KEY, parent_id INTEGER, region_name TEXT, region_type INTEGER, agency_id INTEGER);
INSERT INTO address VALUES
(2,1,'湖北省',1,0),(3,2,'武汉市',2,0),(4,2,'宜昌市',2,0),
(5,1,'广东省',1,0),(6,5,'广州市',2,0),(7,5,'深圳市',2,0),
(8,3,'洪山区',3,0),(9,3,'武昌区',3,0),(10,4,'西陵区',3,0),(11,4,'夷陵区',3,0),
(12,6,'天河区',3,0),(13,6,'海珠区',3,0),(14,7,'福田区',3,0),(15,7,'南山区',3,0);
