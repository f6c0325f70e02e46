/*
 * Turns a sample of inputLength values (at most 15, the size of the shift and scale tables) into
 * weights for five classes that sum to 1, or all -1 when the sample is too short. setSize must run
 * first: it fixes the input length and builds ten linear models, one for each unordered pair of
 * classes. transform standardizes the sample, scores it with every pair model, maps each score
 * through a clamped sigmoid into a matrix of pairwise probabilities, then iterates a coupling that
 * turns that matrix into one weight per class and reorders the weights through indexMap. Per-call
 * buffers are fields, so one instance shouldn't run transform on two threads at once.
 */
package fenronor.positioning.internal;

import java.util.Arrays;

/**
 * Receives n-Dimensional sample x and generate n-Dimensional Probability/Compatability score from 0.0 to 1.0 as output
 *
 */
final class ProbabilityEstimator extends SeriesTransform
{	
  /**
   * Number of leading input values used; it must not exceed the 15 entries of shiftVector and
   * scaleVector, or the scaling loop indexes past them.
   */
  private int inputLength;
  private int dimension;
  /**
   * Number of pair models, 5 * 4 / 2 = 10, in the order
   * (0,1),(0,2),(0,3),(0,4),(1,2),(1,3),(1,4),(2,3),(2,4),(3,4).
   */
  private int clusterCount;
  private SampledSegment[] models;
  private double[] scaledInput;
  /**
   * Entry [i][j] is the probability of class i over class j and [j][i] holds its complement; the
   * diagonal is never written or read.
   */
  private double[][] pairwiseProbs;
  /**
   * Class weights built by the coupling loop; they restart at 1/5 on every call and stay
   * normalized to sum 1.
   */
  private double[] weights;
  private double[] outputBuffer;
  /**
   * Raw linear score of each pair model, indexed like slopeVector and biasVector.
   */
  private double[] activations;
  	
  // Key for the string decoder
  private static long decodeKey = 9100032596283044359L;
  
  // {{ Model parameters
  private final double[] weightsA = {0.4774411191, 0.2499458236, 0.6901287539, 0.699221451, 0.1131959652, 0.1834845997,
  		0.2215653015, 0.3268248113, 0.06233161712, -0.02875734011, 1.018516806, 0.1000168725, 0.1510711265,
  		-0.4405456794, 0.3352504602};
  private final double[] weightsB = {1.395675564, -0.2352103622, 1.917296389, 2.097780417, 0.2674312904, -0.4034051267,
  		-0.1684184958, 0.415080648, 1.519134569, 0.5864237632, -0.2954798164, -0.6104127587, 0.1871506723,
  		-0.5597234936, -1.211471206};
  private final double[] weightsC = {1.091919357, 0.333128773, 0.7938233842, 1.007088456, 0.5505184634, -0.5145102842,
  		-0.4271563163, 0.4656662532, -0.03457166628, 0.4671866367, -0.2518874756, -0.6893265447, 0.3131978842,
  		-0.1565993847, -0.2042111051};
  private final double[] weightsD = {0.4219872093, 0.1708011037, 0.592190575, 0.98092353, 0.1546713727, -0.09233586505,
  		0.006635214764, 0.6259611603, 0.1218478698, 0.3638585357, 0.08495985454, 0.5793852808, 0.2588638728,
  		-0.6447394567, -2.775557562e-17};
  private final double[] weightsE = {-1.957693473, -1.927419768, -1.179730585, -1.839023293, 0.2613699615, 0.7859797811,
  		0.1578853068, -1.12474469, 0.01347891072, 0.2042179261, -0.6758514247, 0.381774947, -0.2180085209,
  		-0.01782903431, -0.6991155056};
  private final double[] weightsF = {-3.969443831, -1.796361848, -2.649925458, -4.2834697, 0.8059196511, 1.050786552,
  		-0.3954016588, 0.3929833451, 0.8844724519, 0.9559837374, -0.8783810107, -0.7051613077, -0.1126710489,
  		-0.1348855134, 0.6106786024};
  private final double[] weightsG = {4.82923446, 1.141499943, 5.559304574, 4.677298508, -0.1741081882, -0.07311296778,
  		-0.4256356301, 9.219172641, -0.202799637, 0.07266927017, 0.06124069481, 0.5413814005, 6.105943308,
  		0.001610755671, -7.993605777e-15};
  private final double[] weightsH = {2.019655825, 3.868788335, 2.031700923, 1.783691186, 2.259464105, -2.024371969,
  		-0.9246256563, 2.641869856, -2.455580844, 0.2524864757, -0.9070045953, -1.646862189, -0.02410988273,
  		0.1082213098, -0.2411143553};
  private final double[] weightsI = {0.8863116934, 0.3313889806, 0.5206139751, 0.7555510671, -0.08723230814, -0.1074117378,
  		-0.06257983222, 1.173878432, -0.3085322581, 0.05373748028, 0.008257931096, 0.9449238216, 0.5650298836,
  		0.02770998845, 0.0129566826};
  private final double[] weightsJ = {0.9028908123, 0.3147870918, 1.153838665, 1.092875023, -0.2766198785, -0.1477520077,
  		-0.1844265857, 1.680313396, -0.2047150238, -0.03182979378, 0.08378497618, 1.993377733, 0.7170102584,
  		-0.04251201479, 1.110223025e-16};
  
  /**
   * Constant term added to each pair model's dot product, in the same A to J order as the
   * coefficient arrays.
   */
  private final double interceptA = -1.191855735;
  private final double interceptB = -3.038129131;
  private final double interceptC = -1.633123433;
  private final double interceptD = -0.2910439866;
  private final double interceptE = 0.2609634321;
  private final double interceptF = -0.7334778212;
  private final double interceptG = 10.36174957;
  private final double interceptH = -2.092376319;
  private final double interceptI = 0.5750686315;
  private final double interceptJ = 1.695016433;
  private final double[] shiftVector = new double[]
  	  {
  		2.639540673, 66.37068306, 0.9304847423, 1.137345369, 2.991222587, 0.6418846945, 38.15396873,
  		0.783271528, 6.477990431, 0.3665795259, 51.65208202, 18.70164116, 1.597902764, 0.4735891547,
  		4.768209478
  	  };
  private final double[] scaleVector = new double[]
  	  {
  		3.590780284, 35.79138351, 1.458792469, 1.57863239, 6.129226097, 0.3614805846, 21.19645277,
  		0.9238816117, 3.121592621, 5.422303542, 36.3127737, 20.2650514, 2.494414282, 4.204949709, 8.374704577
  	  };
  	/**
  	 * Doubles every scaleVector divisor; e.g. feature 0 value 9.8211 gives (9.8211 - 2.6395) /
  	 * (2.0 * 3.5908) = 1.0.
  	 */
  	private final double defaultScale = 2.0;
    /**
     * Sigmoid slope per pair model; every entry is negative, so a larger activation raises that
     * pair's probability.
     */
    private final double[] slopeVector = new double[]
  	  	{
  		  -3.38527331, -2.544546658, -2.94354636, -3.350648597, -3.327759789, -3.080413146, -4.936290924,
  		  -2.646425329, -4.420538243, -4.039228179
  	  	};
  	
    private final double[] biasVector = new double[]
  	    {
  		  0.7818085735, 0.01542654915, 0.2042679284, 1.5342346, -0.187154841, 0.153642693, -0.337162398,
  		  0.1296424917, 0.4912493518, 0.8674858001
  	    };
  //}}
  
  	private final int[] indexMap = new int[]{2, 0, 1, 4, 3};
    
  /**
   * Leaves every buffer null; setSize must be called before transform.
   */
  public ProbabilityEstimator()
  {
      models = null;
      scaledInput = null;
      weights = null;
      outputBuffer = null;
	  activations = null;
  }
  
  /**
   * Initialize the filter
   * 
   * @param inputLength	number of samples required on the input of transform() 
   */
  @Override
  public final void setSize(int inputLength)
  {
	  // Class and pair counts are fixed here, and the ten models below assume exactly 5 classes.
	  dimension = 5;
	  clusterCount = 10;
      this.inputLength = inputLength;
      weights = new double[dimension];
      outputBuffer = new double[dimension];
      models = new SampledSegment[clusterCount];
      activations = new double[clusterCount];
      pairwiseProbs = new double[dimension][dimension];
      if (dimension != 5)
    	  throw new IllegalArgumentException("ProbabilityEstimator supports only 5 classes");
      // Models follow the pair order of clusterCount, so models[0] separates class 0 from 1 and
      // models[9] class 3 from 4.
      models[0] = new SampledSegment(weightsA, interceptA, slopeVector[0], biasVector[0]);
      models[1] = new SampledSegment(weightsB, interceptB, slopeVector[1], biasVector[1]);
      models[2] = new SampledSegment(weightsC, interceptC, slopeVector[2], biasVector[2]);
      models[3] = new SampledSegment(weightsD, interceptD, slopeVector[3], biasVector[3]);
      models[4] = new SampledSegment(weightsE, interceptE, slopeVector[4], biasVector[4]);
      models[5] = new SampledSegment(weightsF, interceptF, slopeVector[5], biasVector[5]);
      models[6] = new SampledSegment(weightsG, interceptG, slopeVector[6], biasVector[6]);
      models[7] = new SampledSegment(weightsH, interceptH, slopeVector[7], biasVector[7]);
      models[8] = new SampledSegment(weightsI, interceptI, slopeVector[8], biasVector[8]);
      models[9] = new SampledSegment(weightsJ, interceptJ, slopeVector[9], biasVector[9]);
  } 
  
  
  /**
   * Transform the input sample to the list of probabilities for each class
   * 
   * @param magnetometer 	input sample
   * @return	Array of probabilities, or an array filled with -1 if the input is shorter than inputLength
   */
	@Override
	public final double[] transform(double[] magnetometer)
	{	
		// Preset to -1 so the short-input path can return it unchanged.
		double[] ret = new double[this.dimension];
		Arrays.fill(ret, -1);

		if (magnetometer.length < inputLength)
		{
			// Also sets the stored weights and output to -1, so no earlier result survives a short
			// sample.
			weights = Arrays.copyOf(ret, dimension);
			outputBuffer = Arrays.copyOf(ret, dimension);
			return ret;
		}

		// The copy only sizes the array; the loop below overwrites every entry.
		scaledInput = Arrays.copyOf(magnetometer, inputLength);
		
		for (int i = 0; i < inputLength; i++)
		{
			scaledInput[i] = (magnetometer[i] - shiftVector[i]) / (defaultScale * scaleVector[i]);
		}

		// Linear activation of each pairwise model
		for (int i = 0; i < clusterCount; i++)
	    {
	    	SampledSegment model = models[i];
	    	// A model with no coefficients, or needing more values than the scaled input holds,
	    	// gets activation 0 instead of indexing past the array.
	    	if (model.samples == null || scaledInput.length < model.count)
	    	{
	    		this.activations[i] = 0;
	    	}
	    	else
	    	{
	    		double sum = 0;
	    		for (int k = 0; k < model.count; k++)
	    		{
	    			sum += model.samples[k] * scaledInput[k];
	    		}
	    		this.activations[i] = model.intercept + sum;
	    	}
	    }
		
		// Put the sigmoid of each activation to the matrix of the pair-wise probabilities
		for (int i = 0, k = 0; i < dimension; i++)
			for (int j = i + 1; j < dimension; j++, k++)
			{
				// k walks the pairs in the same order as the models, so activations[k] belongs to
				// pair (i, j).
				double x = slopeVector[k] * activations[k] + biasVector[k];
				// Both branches equal 1 / (1 + e^x) but keep the exponent non-positive so exp
				// cannot overflow; the clamp to [1e-7, 1 - 1e-7] keeps every diagonal of A above
				// zero for the later division. Example: activation 0 for pair (0,1) gives x =
				// 0.7818 and a probability of about 0.314.
				pairwiseProbs[i][j] = Math.min(Math.max ((x >= 0) ? (Math.exp(-x) / (1 + Math.exp(-x))) : (1 / (1 + Math.exp(x))), 0.0000001), 0.9999999);
				// The reverse pair gets the complement, e.g. 0.686 for (1,0).
				pairwiseProbs[j][i] = 1 - pairwiseProbs[i][j];
			}
		
		// Create the matrix A
		double[][] A = new double[dimension][dimension];
		
		// And vector B
		double[] B = new double[dimension];

		// Convergence threshold
		double norm = 0.005 / dimension;

		for (int i = 0; i < dimension; i++)
		{
			// Uniform start on every call, so results don't depend on earlier samples.
			weights[i] = 1.0 / dimension;
			A[i][i] = 0;
			for (int k = 0; k < i; k++)
			{
				A[i][i] += pairwiseProbs[k][i] * pairwiseProbs[k][i];
				// Below the diagonal A copies the upper half filled by earlier rows, keeping A
				// symmetric.
				A[i][k] =  A[k][i];
			}

			for (int k = i + 1; k < dimension; k++)
			{
				A[i][i] += pairwiseProbs[k][i] * pairwiseProbs[k][i];
				// Off-diagonal entry is minus the product of the two opposite pair probabilities.
				A[i][k] = -pairwiseProbs[k][i] * pairwiseProbs[i][k];
			}
		}
		
		// Run at most 100 iterations to couple the pairwise probabilities into class weights
		double epsilon = 0;
		int size;
		// Coordinate-wise minimization of weights' * A * weights with the weights summing to 1; it
		// stops once every entry of A * weights lies within 0.005 / 5 = 0.001 of epsilon, or after
		// 100 passes, and gives no sign of which happened.
		for (size = 0; size < 100; size++)
		{
			epsilon = 0;

			// B = A * weights, epsilon = weights' * A * weights
			for (int k = 0; k < dimension; k++)
			{
				B[k] = 0;
				for (int i = 0; i < dimension; i++)
				{
					B[k] += A[k][i] * weights[i];
				}
				epsilon += B[k] * weights[k];
			}

			double d = 0;
			for (int i = 0; i < dimension; i++)
			{
				// Largest gap between a class's B entry and epsilon; at the optimum all gaps are
				// zero.
				double diff = Math.abs(B[i] - epsilon);
				if (diff > d)
				{
					d = diff;
				}
			}

			// Stop when converged
			if (d < norm)
			{
				break;
			}

			// Update each weight and renormalize
			for (int i = 0; i < dimension; i++)
			{
				// Step for weight i that pulls its B entry toward epsilon; A[i][i] is positive
				// thanks to the probability clamp.
				double r = (-B[i] + epsilon) / A[i][i];

				weights[i] += r;

				// epsilon and B are updated in place for the changed and rescaled weights rather
				// than recomputed, so later classes in the same pass see current values.
				epsilon = (epsilon + (A[i][i] * r + 2 * B[i]) * r) / (1 + r) / (1 + r);

				for (int k = 0; k < dimension; k++)
				{
					B[k] = (B[k] + A[i][k] * r) / (1 + r);
					// Dividing by 1 + r restores a sum of 1: five weights of 0.2 with r = 0.05 on
					// one of them sum to 1.05, and each divides back.
					weights[k] /= 1 + r;
				}
			}
		}

		// Calculate final output
		for (int i = 0; i < dimension; i++)
		{
			// Output 0 takes class 2, output 1 class 0, output 2 class 1, output 3 class 4 and
			// output 4 class 3.
			outputBuffer[i] = weights[indexMap[i]];
		}

		// A fresh copy is returned, so callers can't change outputBuffer.
		return Arrays.copyOf(outputBuffer, dimension);
	}

  /**
   * Decodes an obfuscated string with the static key
   */
  private static String decodeString(String s)
  {
	  char[] chars = s != null ? s.toCharArray() : null;
	  char[] decoded = CharCipher.permute(decodeKey, chars);
	  for (int i = 4; i < decoded.length; i++)
	  {
		  // Each character after the first four is XORed with one of those four, cycling by
		  // position, and with its offset times decodeKey, which the char cast cuts to 16 bits.
		  decoded[i] = (char) (decoded[i] ^ decoded[i % 4] ^ (i - 4) * decodeKey);
	  }
	  // The first four characters only feed the mask and are left out of the result.
	  return new String(decoded, 4, decoded.length - 4);
  }
}
