-- A small part of ICD-10 (chapters I to IV) for the ICD-10 browser (Icd, Icd1, Icd2, Icd3).
-- a2, b2, c2 hold the Russian names, a2en, b2en, c2en the English ones; names start with a space
-- because the screens join them to the code. Chapters are numbered from 1 with no gaps, as Icd
-- opens chapter (row + 1); nmb2 numbers the blocks across the whole table.
-- Make the asset with: rm -f src/main/assets/icd.db && sqlite3 src/main/assets/icd.db < src/main/sql/icd.sql
PRAGMA user_version = 20;
CREATE TABLE cl1 (a1 TEXT, a2 TEXT, a2en TEXT);
CREATE TABLE cl2 (nmb1 INTEGER, b1 TEXT, b2 TEXT, b2en TEXT, nmb2 INTEGER);
CREATE TABLE cl3 (nmb2 INTEGER, c1 TEXT, c2 TEXT, c2en TEXT);

INSERT INTO cl1 VALUES
 ('I', ' Некоторые инфекционные и паразитарные болезни (A00-B99)', ' Certain infectious and parasitic diseases (A00-B99)'),
 ('II', ' Новообразования (C00-D48)', ' Neoplasms (C00-D48)'),
 ('III', ' Болезни крови, кроветворных органов и отдельные нарушения, вовлекающие иммунный механизм (D50-D89)', ' Diseases of the blood and blood-forming organs and certain disorders involving the immune mechanism (D50-D89)'),
 ('IV', ' Болезни эндокринной системы, расстройства питания и нарушения обмена веществ (E00-E90)', ' Endocrine, nutritional and metabolic diseases (E00-E90)');

INSERT INTO cl2 VALUES
 (1, 'A00-A09', ' Кишечные инфекции', ' Intestinal infectious diseases', 1),
 (1, 'A15-A19', ' Туберкулез', ' Tuberculosis', 2),
 (1, 'B15-B19', ' Вирусный гепатит', ' Viral hepatitis', 3),
 (2, 'C15-C26', ' Злокачественные новообразования органов пищеварения', ' Malignant neoplasms of digestive organs', 4),
 (2, 'C30-C39', ' Злокачественные новообразования органов дыхания и грудной клетки', ' Malignant neoplasms of respiratory and intrathoracic organs', 5),
 (2, 'D10-D36', ' Доброкачественные новообразования', ' Benign neoplasms', 6),
 (3, 'D50-D53', ' Анемии, связанные с питанием', ' Nutritional anaemias', 7),
 (3, 'D65-D69', ' Нарушения свертываемости крови, пурпура и другие геморрагические состояния', ' Coagulation defects, purpura and other haemorrhagic conditions', 8),
 (4, 'E00-E07', ' Болезни щитовидной железы', ' Disorders of thyroid gland', 9),
 (4, 'E10-E14', ' Сахарный диабет', ' Diabetes mellitus', 10),
 (4, 'E65-E68', ' Ожирение и другие виды избыточности питания', ' Obesity and other hyperalimentation', 11);

INSERT INTO cl3 VALUES
 (1, 'A00', ' Холера', ' Cholera'),
 (1, 'A01', ' Тиф и паратиф', ' Typhoid and paratyphoid fevers'),
 (1, 'A02', ' Другие сальмонеллезные инфекции', ' Other salmonella infections'),
 (1, 'A09', ' Диарея и гастроэнтерит предположительно инфекционного происхождения', ' Diarrhoea and gastroenteritis of presumed infectious origin'),
 (2, 'A15', ' Туберкулез органов дыхания, подтвержденный бактериологически и гистологически', ' Respiratory tuberculosis, bacteriologically and histologically confirmed'),
 (2, 'A17', ' Туберкулез нервной системы', ' Tuberculosis of nervous system'),
 (2, 'A18', ' Туберкулез других органов', ' Tuberculosis of other organs'),
 (2, 'A19', ' Милиарный туберкулез', ' Miliary tuberculosis'),
 (3, 'B15', ' Острый гепатит A', ' Acute hepatitis A'),
 (3, 'B16', ' Острый гепатит B', ' Acute hepatitis B'),
 (3, 'B17', ' Другие острые вирусные гепатиты', ' Other acute viral hepatitis'),
 (3, 'B18', ' Хронический вирусный гепатит', ' Chronic viral hepatitis'),
 (4, 'C15', ' Злокачественное новообразование пищевода', ' Malignant neoplasm of oesophagus'),
 (4, 'C16', ' Злокачественное новообразование желудка', ' Malignant neoplasm of stomach'),
 (4, 'C18', ' Злокачественное новообразование ободочной кишки', ' Malignant neoplasm of colon'),
 (4, 'C25', ' Злокачественное новообразование поджелудочной железы', ' Malignant neoplasm of pancreas'),
 (5, 'C32', ' Злокачественное новообразование гортани', ' Malignant neoplasm of larynx'),
 (5, 'C34', ' Злокачественное новообразование бронхов и легкого', ' Malignant neoplasm of bronchus and lung'),
 (5, 'C38', ' Злокачественное новообразование сердца, средостения и плевры', ' Malignant neoplasm of heart, mediastinum and pleura'),
 (6, 'D12', ' Доброкачественное новообразование ободочной кишки, прямой кишки, заднего прохода и анального канала', ' Benign neoplasm of colon, rectum, anus and anal canal'),
 (6, 'D25', ' Лейомиома матки', ' Leiomyoma of uterus'),
 (6, 'D34', ' Доброкачественное новообразование щитовидной железы', ' Benign neoplasm of thyroid gland'),
 (7, 'D50', ' Железодефицитная анемия', ' Iron deficiency anaemia'),
 (7, 'D51', ' Витамин-B12-дефицитная анемия', ' Vitamin B12 deficiency anaemia'),
 (7, 'D52', ' Фолиеводефицитная анемия', ' Folate deficiency anaemia'),
 (8, 'D65', ' Диссеминированное внутрисосудистое свертывание [синдром дефибринации]', ' Disseminated intravascular coagulation [defibrination syndrome]'),
 (8, 'D66', ' Наследственный дефицит фактора VIII', ' Hereditary factor VIII deficiency'),
 (8, 'D68', ' Другие нарушения свертываемости', ' Other coagulation defects'),
 (8, 'D69', ' Пурпура и другие геморрагические состояния', ' Purpura and other haemorrhagic conditions'),
 (9, 'E03', ' Другие формы гипотиреоза', ' Other hypothyroidism'),
 (9, 'E05', ' Тиреотоксикоз [гипертиреоз]', ' Thyrotoxicosis [hyperthyroidism]'),
 (9, 'E06', ' Тиреоидит', ' Thyroiditis'),
 (10, 'E10', ' Инсулинзависимый сахарный диабет', ' Insulin-dependent diabetes mellitus'),
 (10, 'E11', ' Инсулиннезависимый сахарный диабет', ' Non-insulin-dependent diabetes mellitus'),
 (10, 'E14', ' Сахарный диабет неуточненный', ' Unspecified diabetes mellitus'),
 (11, 'E66', ' Ожирение', ' Obesity'),
 (11, 'E67', ' Другие виды избыточности питания', ' Other hyperalimentation'),
 (11, 'E68', ' Последствия избыточности питания', ' Sequelae of hyperalimentation');
