-- builds region.db3: schools (school_name at column 1) and regions (same ids as address.sql, 1 = 中国)
PRAGMA page_size=1024;
CREATE TABLE xtt_school(id INTEGER PRIMARY KEY, school_name TEXT, province TEXT, city TEXT, district TEXT, addr TEXT, add_time TEXT);
INSERT INTO xtt_school VALUES
(1,'华中科技大学','湖北省','武汉市','洪山区','珞喻路1037号','2016-09-01'),
(2,'武汉大学','湖北省','武汉市','武昌区','八一路299号','2016-09-01'),
(3,'深圳大学','广东省','深圳市','南山区','南海大道3688号','2016-09-01'),
(4,'南方科技大学','广东省','深圳市','南山区','学苑大道1088号','2016-09-01');
CREATE TABLE xtt_region1(region_id INTEGER PRIMARY KEY, parent_id INTEGER, region_name TEXT, region_type INTEGER);
INSERT INTO xtt_region1 VALUES
(1,0,'中国',0),(2,1,'湖北省',1),(3,2,'武汉市',2),(4,2,'宜昌市',2),
(5,1,'广东省',1),(6,5,'广州市',2),(7,5,'深圳市',2),
(8,3,'洪山区',3),(9,3,'武昌区',3),(10,4,'西陵区',3),(11,4,'夷陵区',3),
(12,6,'天河区',3),(13,6,'海珠区',3),(14,7,'福田区',3),(15,7,'南山区',3);
