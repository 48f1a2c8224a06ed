import java.io.Serializable;

/*
This class stores a ranked list of high scores.
*/

public class HighScoreList implements Serializable{
	HSob scores[];
	int NUM_SCORES;
	
	public long lastChange = 0;
	
	public HighScoreList(int num){
		if (num < 1) num = 1;
		NUM_SCORES = num;
		scores = new HSob [NUM_SCORES];
		for(int i = 0; i < NUM_SCORES; i++)
			addScore(new HSob("Nobody", i*100));
	}
	
	/*returns the new position in the list: 1-NUM_SCORES, 0 if not placed*/
	public int addScore(HSob newScore){
		int i;
		if (newScore == null) return 0;
		lastChange = System.currentTimeMillis();
		for (i = 0; i < NUM_SCORES; i++){
			if ((scores[i] == null)||(newScore.score > scores[i].score)) break;
		}
		if (i == NUM_SCORES) return 0;
		
		for (int j = NUM_SCORES - 2; j >= i; j--)
			scores[j + 1] = scores[j];
		scores[i] = newScore;
		return i + 1;
	}
	
	/*true if the score beats the lowest score in the list*/
	/*false otherwise*/
	public boolean testScore(int score){
		if (score > scores[NUM_SCORES - 1].score) return true;
		else return false;
	}
	
	/*index counts from 0 -> NUM_SCORES - 1*/
	public HSob getScore(int i){
		if (i < NUM_SCORES) return scores[i];
		else return null;
	}
	
	public int length() {return NUM_SCORES;}
	
	public static class HSob implements Serializable{
		
		public String name;
		public int score;
		public String note = "";
		
		public HSob(String name, int score){
			this.name = name;
			this.score = score;
		}
		
		public HSob(String name, int score, String note){
			this.name = name;
			this.score = score;
			this.note = note;
		}
		
		HSob(){
			name = "Nobody";
			score = 10;
		}
	
		public String toString(){
			return name+"........"+score+" "+note;
		}
	}

}
